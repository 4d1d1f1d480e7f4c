// Stand-in for Minecraft's FluidTags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

/**
 * Lacks Minecraft's WATER tag.
 */
public final class FluidTags {
    /** LAVA. */
    public static final TagKey<Fluid> f_13132_ = new TagKey<>(new ResourceLocation("lava"));

    private FluidTags() {
    }
}
