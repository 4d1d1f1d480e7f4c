// Stand-in for Minecraft's WorldBorder: a square centred on 0, 0.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private final double size = 59999968.0;

    /** isWithinBounds(pos). */
    public boolean m_61937_(BlockPos pos) {
        double half = this.size / 2.0;
        return pos.m_123341_() + 1 > -half && pos.m_123341_() < half
                && pos.m_123343_() + 1 > -half && pos.m_123343_() < half;
    }
}
