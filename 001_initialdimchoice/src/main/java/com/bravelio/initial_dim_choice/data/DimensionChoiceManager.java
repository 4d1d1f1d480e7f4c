/*
 * Reload listener that loads every choice JSON under dim_choices, drops files that fail to parse
 * and keeps the rest in a map sorted by order and then by id. The map is swapped in whole through
 * a volatile field, so lookups by id and display lists read one consistent snapshot. displays
 * offers only choices whose target dimension is present on the given server, converting each one
 * to a ChoiceDisplay.
 */
package com.bravelio.initial_dim_choice.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.bravelio.initial_dim_choice.InitialDimChoice;
import com.bravelio.initial_dim_choice.network.ChoiceDisplay;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.Level;

public final class DimensionChoiceManager extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new GsonBuilder().create();
    public static final DimensionChoiceManager INSTANCE = new DimensionChoiceManager();

    private volatile Map<ResourceLocation, DimensionChoice> choices = Map.of();

    private DimensionChoiceManager() {
        super(GSON, "dim_choices");
    }

    protected void apply(Map<ResourceLocation, JsonElement> entries, ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        // Ties on order break by id string, so choices a:x and b:y that both have order 0 keep
        // that sequence.
        List<DimensionChoice> loaded = entries.entrySet().stream()
                .map(entry -> parse(entry.getKey(), entry.getValue()))
                .flatMap(Optional::stream)
                .sorted(Comparator.comparingInt(DimensionChoice::order)
                        .thenComparing(choice -> choice.id().toString()))
                .toList();

        // LinkedHashMap preserves the sorted order for displays; ids come from the reload map's
        // keys, so they are unique and no entry is overwritten.
        Map<ResourceLocation, DimensionChoice> byId = new LinkedHashMap<>();
        loaded.forEach(choice -> byId.put(choice.id(), choice));
        this.choices = Collections.unmodifiableMap(byId);
        InitialDimChoice.LOGGER.info("Loaded {} starting dimension choices", this.choices.size());
    }

    public Optional<DimensionChoice> get(ResourceLocation id) {
        return Optional.ofNullable(this.choices.get(id));
    }

    public List<ChoiceDisplay> displays(MinecraftServer server) {
        // A choice whose dimension is absent is filtered out only for this call, not removed, so a
        // later call can show it again.
        return this.choices.values().stream()
                .filter(choice -> isDimensionLoaded(server, choice))
                .map(ChoiceDisplay::fromChoice)
                .toList();
    }

    private boolean isDimensionLoaded(MinecraftServer server, DimensionChoice choice) {
        ResourceKey<Level> dimensionKey = ResourceKey.m_135785_(Registries.f_256858_, choice.dimension());
        // A null result for the key counts as not loaded.
        return server.m_129880_(dimensionKey) != null;
    }

    private Optional<DimensionChoice> parse(ResourceLocation id, JsonElement json) {
        try {
            return Optional.of(DimensionChoice.fromJson(id, json));
        } catch (RuntimeException exception) {
            InitialDimChoice.LOGGER.error("Failed to load dimension choice {}", id, exception);
            return Optional.empty();
        }
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> entries, ResourceManager manager, ProfilerFiller filler) {
        apply(entries, manager, filler);
    }
}
