// Stand-in for Minecraft's SimpleJsonResourceReloadListener: reads data/NS/DIRECTORY/*.json and hands the map to m_5787_.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

/**
 * Unlike Minecraft's, reading and applying run synchronously in one call, not as a staged
 * PreparableReloadListener.
 */
public abstract class SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Gson gson;
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    /** What the server does on a reload: a file that is not JSON is logged and skipped. */
    public void reload(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> entries = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, Path> file : manager.listJson(this.directory).entrySet()) {
            try (Reader reader = Files.newBufferedReader(file.getValue())) {
                JsonElement json = this.gson.fromJson(reader, JsonElement.class);
                if (json == null) {
                    throw new JsonParseException("empty file");
                }
                entries.put(file.getKey(), json);
            } catch (IOException | JsonParseException exception) {
                LOGGER.error("Couldn't parse data file {} from {}", file.getKey(), file.getValue(), exception);
            }
        }
        // The profiler is null here, unlike Minecraft, which passes a real one.
        m_5787_(entries, manager, null);
    }

    /** apply(map, resourceManager, profiler). */
    protected abstract void m_5787_(Map<ResourceLocation, JsonElement> entries, ResourceManager manager,
                                    ProfilerFiller profiler);
}
