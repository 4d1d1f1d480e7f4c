// Stand-in for Minecraft's LevelChunk: heightmaps computed from the level's blocks.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.Heightmap;

public class LevelChunk {
    private final ServerLevel level;
    private final int chunkX;
    private final int chunkZ;

    public LevelChunk(ServerLevel level, int chunkX, int chunkZ) {
        this.level = level;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    /** getHeight(type, localX, localZ): the highest counted block's Y, or min build height - 1. */
    public int m_5885_(Heightmap.Types type, int localX, int localZ) {
        int x = (this.chunkX << 4) + localX;
        int z = (this.chunkZ << 4) + localZ;
        for (int y = this.level.m_151558_() - 1; y >= this.level.m_141937_(); y--) {
            if (type.counts(this.level.m_8055_(new BlockPos(x, y, z)))) {
                return y;
            }
        }
        return this.level.m_141937_() - 1;
    }
}
