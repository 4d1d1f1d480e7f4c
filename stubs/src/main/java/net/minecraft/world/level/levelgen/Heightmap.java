// Stand-in for Minecraft's Heightmap: which blocks a heightmap counts.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    private Heightmap() {
    }

    public enum Types {
        /** Any non-air block. */
        WORLD_SURFACE,
        /** Blocks that block motion or hold fluid. */
        MOTION_BLOCKING_NO_LEAVES;

        public boolean counts(BlockState state) {
            return this == WORLD_SURFACE
                    ? !state.m_60795_()
                    : state.m_60734_().collides() || !state.m_60819_().m_76178_();
        }
    }
}
