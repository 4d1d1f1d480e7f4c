// Stand-in for Forge's mod loading: for each class-path root that holds META-INF/mods.toml, constructs the @Mod
// classes of the mod ids declared there and registers their @Mod.EventBusSubscriber classes for the running dist.
// Annotations are read from the class bytes with ASM, so no class is loaded before its time and a mixin never is.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
    /**
     * Matches every modId assignment in the file, dependency entries included, whereas Forge takes
     * mod ids only from the mods tables.
     */
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final Map<String, EventBus> MOD_BUSES = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() {
    }

    /** Loads every mod once, as the running dist; on the client, then posts the key mapping and overlay registration. */
    public static synchronized void loadMods() {
        if (loaded) {
            return;
        }
        loaded = true;
        List<Map<String, Object>> subscribers = new ArrayList<>();
        for (Path root : roots("META-INF/mods.toml")) {
            Set<String> modIds = readModIds(root.resolve("META-INF/mods.toml"));
            for (ClassNode node : readClasses(root)) {
                for (AnnotationNode annotation : node.visibleAnnotations == null
                        ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    Map<String, Object> values = values(annotation);
                    values.put("class", node.name.replace('/', '.'));
                    if (annotation.desc.equals(MOD) && modIds.contains(values.get("value"))) {
                        MOD_BUSES.put((String) values.get("value"), new EventBus());
                        construct(load((String) values.get("class")));
                    } else if (annotation.desc.equals(SUBSCRIBER) && modIds.contains(values.get("modid"))) {
                        // Reached only when the annotation names its modid, whereas Forge falls
                        // back to the owning mod's id when modid is left out.
                        subscribers.add(values);
                    }
                }
            }
        }
        for (Map<String, Object> subscriber : subscribers) {
            Object dists = subscriber.getOrDefault("value", List.of(Dist.CLIENT.name(), Dist.DEDICATED_SERVER.name()));
            if (MOD_BUSES.containsKey(subscriber.get("modid")) && ((List<?>) dists).contains(FMLEnvironment.dist.name())) {
                EventBus bus = "MOD".equals(subscriber.get("bus"))
                        ? MOD_BUSES.get(subscriber.get("modid")) : MinecraftForge.EVENT_BUS;
                bus.register(load((String) subscriber.get("class")));
            }
        }
        if (FMLEnvironment.dist == Dist.CLIENT) {
            MOD_BUSES.values().forEach(bus -> bus.post(new RegisterKeyMappingsEvent()));
            MOD_BUSES.values().forEach(bus -> bus.post(new RegisterGuiOverlaysEvent()));
        }
    }

    /** The class-path roots (folders or jars) that hold the given resource. */
    public static List<Path> roots(String resource) {
        List<Path> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(resource))) {
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme())) {
                    FileSystem jar;
                    try {
                        jar = FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException exception) {
                        jar = FileSystems.getFileSystem(uri);
                    }
                    roots.add(jar.getPath("/"));
                } else {
                    Path root = Path.of(uri);
                    for (String ignored : resource.split("/")) {
                        root = root.getParent();
                    }
                    roots.add(root);
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (URISyntaxException exception) {
            throw new IllegalStateException(exception);
        }
        return roots;
    }

    private static Set<String> readModIds(Path modsToml) {
        try {
            Matcher matcher = MOD_ID.matcher(Files.readString(modsToml));
            return matcher.results().map(result -> result.group(1)).collect(Collectors.toSet());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private static List<ClassNode> readClasses(Path root) {
        try (Stream<Path> files = Files.walk(root)) {
            List<ClassNode> nodes = new ArrayList<>();
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                try (InputStream input = Files.newInputStream(file)) {
                    ClassNode node = new ClassNode();
                    new ClassReader(input).accept(node, ClassReader.SKIP_CODE);
                    nodes.add(node);
                }
            }
            return nodes;
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    // Names to values; an enum value becomes its constant's name, an array of them a list of names.
    private static Map<String, Object> values(AnnotationNode annotation) {
        Map<String, Object> values = new LinkedHashMap<>();
        List<Object> pairs = annotation.values == null ? List.of() : annotation.values;
        for (int index = 0; index < pairs.size(); index += 2) {
            values.put((String) pairs.get(index), enumName(pairs.get(index + 1)));
        }
        return values;
    }

    private static Object enumName(Object value) {
        if (value instanceof String[] constant) {
            return constant[1];
        }
        if (value instanceof List<?> list) {
            return list.stream().map(ModLoader::enumName).toList();
        }
        return value;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static void construct(Class<?> modClass) {
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Failed to construct mod " + modClass, exception);
        }
    }
}
