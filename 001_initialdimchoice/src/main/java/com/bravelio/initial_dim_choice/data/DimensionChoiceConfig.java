/*
 * Reload listener that reads global settings from JSON under initial_dim_choice_config and
 * publishes them through one shared instance. Each reload replaces the whole Settings value in a
 * single volatile write, so readers on other threads see either the old pair or the new one, never
 * a mix. With no files, or none that parse, the defaults apply: selection enabled and default
 * choice initial_dim_choice:overworld.
 */
package com.bravelio.initial_dim_choice.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bravelio.initial_dim_choice.InitialDimChoice;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;

public final class DimensionChoiceConfig extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new GsonBuilder().create();
    private static final ResourceLocation DEFAULT_CHOICE = new ResourceLocation("initial_dim_choice", "overworld");
    public static final DimensionChoiceConfig INSTANCE = new DimensionChoiceConfig();

    private volatile Settings settings = Settings.DEFAULT;

    private DimensionChoiceConfig() {
        super(GSON, "initial_dim_choice_config");
    }

    protected void apply(Map<ResourceLocation, JsonElement> entries, ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        // Starting from defaults means a reload without any valid file resets earlier settings
        // instead of keeping them.
        Settings loaded = Settings.DEFAULT;
        // The first config file that parses wins; broken ones are logged and skipped.
        for (Map.Entry<ResourceLocation, JsonElement> entry : entries.entrySet()) {
            try {
                // getAsJsonObject throws on non-object entries, which the catch handles like any
                // other parse error.
                loaded = Settings.fromJson(entry.getValue().getAsJsonObject());
            } catch (RuntimeException exception) {
                InitialDimChoice.LOGGER.error("Failed to load dimension choice config {}", entry.getKey(), exception);
                continue;
            }
            // Which file counts as first follows the iteration order of the entries map.
            break;
        }
        this.settings = loaded;
    }

    public boolean enableDimensionSelection() {
        return this.settings.enableDimensionSelection();
    }

    public ResourceLocation defaultChoice() {
        return this.settings.defaultChoice();
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> entries, ResourceManager manager, ProfilerFiller filler) {
        apply(entries, manager, filler);
    }

    private record Settings(boolean enableDimensionSelection, ResourceLocation defaultChoice) {
        private static final Settings DEFAULT = new Settings(true, DEFAULT_CHOICE);

        private static Settings fromJson(JsonObject json) {
            boolean enabled = GsonHelper.m_13855_(json, "enable_dimension_selection", true);
            // An invalid id string throws here, so that file is skipped and the next one is tried.
            ResourceLocation defaultChoice = new ResourceLocation(
                    GsonHelper.m_13851_(json, "default_choice", DEFAULT_CHOICE.toString()));
            return new Settings(enabled, defaultChoice);
        }
    }
}
