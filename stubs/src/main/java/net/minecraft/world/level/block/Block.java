// Stand-in for Minecraft's Block: air, or a block that may have a sturdy top, a collision shape and a fluid.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Block {
    private final boolean air;
    private final boolean sturdyTop;
    private final boolean collides;
    private final FluidState fluid;
    private final BlockState defaultState;

    public Block(boolean air, boolean sturdyTop, boolean collides, FluidState fluid) {
        this.air = air;
        this.sturdyTop = sturdyTop;
        this.collides = collides;
        this.fluid = fluid;
        this.defaultState = new BlockState(this, Map.of());
    }

    /** defaultBlockState. */
    public BlockState m_49966_() {
        return this.defaultState;
    }

    public boolean isAir() {
        return this.air;
    }

    public boolean isSturdyTop() {
        return this.sturdyTop;
    }

    public boolean collides() {
        return this.collides;
    }

    public FluidState fluid() {
        return this.fluid;
    }
}
