// Stand-in for Minecraft's Language: en_us text from every assets/NS/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraftforge.fml.ModLoader;

/**
 * Built once on first getInstance, it merges the lang files of every root into one map, a later
 * file overwriting a repeated key; an IOException becomes UncheckedIOException.
 */
public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    private Language() {
        for (Path assets : ModLoader.roots("assets")) {
            try (Stream<Path> namespaces = Files.list(assets.resolve("assets"))) {
                for (Path file : namespaces.map(namespace -> namespace.resolve("lang/en_us.json")).toList()) {
                    if (Files.isRegularFile(file)) {
                        try (Reader reader = Files.newBufferedReader(file)) {
                            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                            json.entrySet().forEach(entry -> this.entries.put(entry.getKey(), entry.getValue().getAsString()));
                        }
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    /** The text for the key, or the key itself when missing. */
    public String getOrDefault(String key) {
        return this.entries.getOrDefault(key, key);
    }
}
