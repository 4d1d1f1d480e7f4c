// Stand-in for Minecraft's BlockState: a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    private final Map<IntegerProperty, Integer> values;

    public BlockState(Block block, Map<IntegerProperty, Integer> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    /** getBlock. */
    public Block m_60734_() {
        return this.block;
    }

    /** getValue(property). */
    public Integer m_61143_(IntegerProperty property) {
        // A property the state does not have gives null here, unlike Minecraft, which throws.
        return this.values.get(property);
    }

    public BlockState setValue(IntegerProperty property, int value) {
        if (!this.values.containsKey(property) || value < property.min() || value > property.max()) {
            throw new IllegalArgumentException("Cannot set property " + property.name() + " to " + value);
        }
        Map<IntegerProperty, Integer> changed = new HashMap<>(this.values);
        changed.put(property, value);
        return new BlockState(this.block, changed);
    }

    /** isAir. */
    public boolean m_60795_() {
        return this.block.isAir();
    }

    /** isFaceSturdy(level, pos, direction): only the top face is modelled. */
    public boolean m_60783_(Level level, BlockPos pos, Direction direction) {
        // Every face but the top counts as not sturdy here, unlike Minecraft, which checks the
        // shape of the given face.
        return direction == Direction.UP && this.block.isSturdyTop();
    }

    /** getCollisionShape(level, pos). */
    public VoxelShape m_60812_(Level level, BlockPos pos) {
        return new VoxelShape(!this.block.collides());
    }

    /** getFluidState. */
    public FluidState m_60819_() {
        return this.block.fluid();
    }

    /** is(block). */
    public boolean m_60713_(Block other) {
        return this.block == other;
    }
}
