// Stand-in for Minecraft's ResourceKey: a registry id and a location, equal when both are.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    /** create(registry key, location). */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends net.minecraft.core.Registry<T>> registry,
                                               ResourceLocation location) {
        return new ResourceKey<>(registry.location(), location);
    }
}
