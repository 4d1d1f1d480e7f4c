// Stand-in for Minecraft's FluidState: empty, or a fluid with its tags.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.TagKey;

public record FluidState(Set<TagKey<Fluid>> tags) {
    public static final FluidState EMPTY = new FluidState(null);

    /** isEmpty. */
    public boolean m_76178_() {
        return this.tags == null;
    }

    /** is(tag). */
    public boolean m_205070_(TagKey<Fluid> tag) {
        return this.tags != null && this.tags.contains(tag);
    }
}
