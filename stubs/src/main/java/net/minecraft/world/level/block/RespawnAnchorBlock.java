// Stand-in for Minecraft's RespawnAnchorBlock: a solid block with a charge from 0 to 4.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;

public class RespawnAnchorBlock extends Block {
    /** CHARGE. */
    public static final IntegerProperty f_55833_ = new IntegerProperty("charges", 0, 4);

    public RespawnAnchorBlock() {
        super(false, true, true, FluidState.EMPTY);
    }

    @Override
    public BlockState m_49966_() {
        return new BlockState(this, Map.of(f_55833_, 0));
    }
}
