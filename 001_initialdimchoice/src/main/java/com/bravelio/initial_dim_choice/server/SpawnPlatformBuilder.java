/*
 * Builds a platform at a spawn position and returns the clamped centre where the player is placed.
 */
package com.bravelio.initial_dim_choice.server;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

public final class SpawnPlatformBuilder {
    private SpawnPlatformBuilder() {
    }

    // Builds a 3x3 floor under the spawn and clears three blocks of headroom above it
    public static BlockPos build(ServerLevel level, BlockPos requested) {
        // Clamps y into m_141937_()+1 to m_151558_()-3, so the floor at y-1 and the cleared blocks
        // up to y+2 stay within those bounds. For example, with -64 and 320, y 400 becomes 317 and
        // y -100 becomes -63.
        int y = Math.max(level.m_141937_() + 1, Math.min(requested.m_123342_(), level.m_151558_() - 3));
        BlockPos center = new BlockPos(requested.m_123341_(), y, requested.m_123343_());

        for (int offsetX = -1; offsetX <= 1; offsetX++) {
            for (int offsetZ = -1; offsetZ <= 1; offsetZ++) {
                BlockPos platform = center.m_7918_(offsetX, -1, offsetZ);
                level.m_46597_(platform, Blocks.f_50652_.m_49966_());
                for (int offsetY = 0; offsetY < 3; offsetY++) {
                    level.m_46597_(center.m_7918_(offsetX, offsetY, offsetZ), Blocks.f_50016_.m_49966_());
                }
            }
        }
        return center;
    }
}
