// Stand-in for Minecraft's ResourceManager: the data of the mods' own class-path roots, then of datapack folders.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final List<Path> packs;

    /** Each pack holds data/NS/...; a later pack overrides an earlier one's file of the same id. */
    public ResourceManager(List<Path> packs) {
        this.packs = new ArrayList<>(packs);
    }

    /** Every data/NS/DIRECTORY/PATH.json as NS:PATH, in id order. */
    public Map<ResourceLocation, Path> listJson(String directory) {
        Map<ResourceLocation, Path> found = new TreeMap<>();
        for (Path pack : this.packs) {
            Path data = pack.resolve("data");
            if (!Files.isDirectory(data)) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path namespace : namespaces.toList()) {
                    Path folder = namespace.resolve(directory);
                    if (!Files.isDirectory(folder)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(folder)) {
                        files.filter(file -> file.toString().endsWith(".json")).forEach(file -> {
                            String path = folder.relativize(file).toString().replace('\\', '/');
                            found.put(new ResourceLocation(namespace.getFileName().toString().replace("/", ""),
                                    path.substring(0, path.length() - ".json".length())), file);
                        });
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return found;
    }
}
