// Stand-in for the mod launcher's mixin bootstrap: a java agent that starts the real Mixin on
// StandInMixinService, adds the configs the class path's manifests name in "MixinConfigs" and
// passes every loaded game or mod class through the mixin transformer.
package standin.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.MixinEnvironment.Side;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    private static final String[] SKIPPED = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.",
        "com.google.common.", "com.google.gson.", "standin.mixin."
    };

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        // Pick this service even if Mixin's own LaunchWrapper/ModLauncher services come first.
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        MixinBootstrap.init();
        addManifestConfigs();
        // The side is always set to client here, unlike a mod launcher, which takes it from the
        // environment it was started in.
        MixinEnvironment.getDefaultEnvironment().setSide(Side.CLIENT);
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        service.gotoPhase(Phase.DEFAULT);
        IMixinTransformer transformer = service.getTransformerFactory().createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (internalName == null) {
                    return null;
                }
                String name = internalName.replace('/', '.');
                if (Arrays.stream(SKIPPED).anyMatch(name::startsWith)) {
                    return null;
                }
                try {
                    byte[] result = transformer.transformClassBytes(name, name, bytes);
                    return result == bytes || Arrays.equals(result, bytes) ? null : result;
                } catch (Throwable t) {
                    // The JVM would swallow this and load the plain class; fail the class instead.
                    System.err.println("Mixin failed to transform " + name + ":");
                    t.printStackTrace();
                    return new byte[] {0};
                }
            }
        });
    }

    private static void addManifestConfigs() throws IOException {
        Enumeration<URL> manifests = ClassLoader.getSystemResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            String configs;
            try (InputStream in = manifests.nextElement().openStream()) {
                configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
            }
            if (configs != null) {
                for (String config : configs.split(",")) {
                    if (!config.isBlank()) {
                        Mixins.addConfiguration(config.trim());
                    }
                }
            }
        }
    }
}
