// Stand-in for Minecraft's Blocks: air, plain solid blocks, lava, the respawn anchor and the hazards the mods name.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.material.FluidState;

public final class Blocks {
    /** AIR. */
    public static final Block f_50016_ = new Block(true, false, false, FluidState.EMPTY);
    /** STONE. */
    public static final Block f_50069_ = solid();
    /** COBBLESTONE. */
    public static final Block f_50652_ = solid();
    /** LAVA. */
    public static final Block f_49991_ = new Block(false, false, false, new FluidState(Set.of(FluidTags.f_13132_)));
    /** RESPAWN_ANCHOR. */
    public static final Block f_50724_ = new RespawnAnchorBlock();
    /** MAGMA_BLOCK. */
    public static final Block f_50450_ = solid();
    /** CAMPFIRE. */
    public static final Block f_50683_ = low();
    /** SOUL_CAMPFIRE. */
    public static final Block f_50684_ = low();
    /** CACTUS. */
    public static final Block f_50128_ = low();
    /** FIRE. */
    public static final Block f_50083_ = open();
    /** SOUL_FIRE. */
    public static final Block f_50084_ = open();
    /** POWDER_SNOW. */
    public static final Block f_152499_ = open();
    /** SWEET_BERRY_BUSH. */
    public static final Block f_50685_ = open();
    /** WITHER_ROSE. */
    public static final Block f_50070_ = open();
    /** NETHER_PORTAL. */
    public static final Block f_50142_ = open();
    /** END_PORTAL. */
    public static final Block f_50257_ = open();

    private Blocks() {
    }

    // A full block: sturdy on top and blocking motion.
    private static Block solid() {
        return new Block(false, true, true, FluidState.EMPTY);
    }

    // Blocks motion, but its top face is not sturdy.
    private static Block low() {
        return new Block(false, false, true, FluidState.EMPTY);
    }

    // Not air, yet nothing to stand on or bump into.
    private static Block open() {
        return new Block(false, false, false, FluidState.EMPTY);
    }
}
