// Stand-in for Minecraft's ServerLevel: a build band, blocks in a sparse map (air by default), a seeded random,
// a world border and a shared spawn.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerLevel extends Level {
    private final int minBuildHeight;
    private final int maxBuildHeight;
    private final RandomSource random;
    private final WorldBorder worldBorder = new WorldBorder();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final BlockPos sharedSpawn = new BlockPos(0, 64, 0);

    public ServerLevel(ResourceKey<Level> dimension, int minBuildHeight, int maxBuildHeight, long seed) {
        super(dimension);
        this.minBuildHeight = minBuildHeight;
        this.maxBuildHeight = maxBuildHeight;
        this.random = new RandomSource(seed);
    }

    /** getSharedSpawnPos. */
    public BlockPos m_220360_() {
        return this.sharedSpawn;
    }

    /** getMinBuildHeight. */
    public int m_141937_() {
        return this.minBuildHeight;
    }

    /** getMaxBuildHeight, exclusive. */
    public int m_151558_() {
        return this.maxBuildHeight;
    }

    /** getRandom. */
    public RandomSource m_213780_() {
        return this.random;
    }

    /** getChunk(chunkX, chunkZ). */
    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        return new LevelChunk(this, chunkX, chunkZ);
    }

    /** getWorldBorder. */
    public WorldBorder m_6857_() {
        return this.worldBorder;
    }

    /** getBlockState: air where nothing was set. */
    public BlockState m_8055_(BlockPos pos) {
        return this.blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /** setBlockAndUpdate: outside the build band nothing is set. */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        if (pos.m_123342_() < this.minBuildHeight || pos.m_123342_() >= this.maxBuildHeight) {
            return false;
        }
        if (state.m_60795_()) {
            this.blocks.remove(pos);
        } else {
            this.blocks.put(pos, state);
        }
        return true;
    }
}
