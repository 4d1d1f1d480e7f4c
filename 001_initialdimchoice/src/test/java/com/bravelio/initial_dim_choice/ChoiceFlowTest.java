/*
 * Runs the whole first-join flow on the integrated server and client: joining opens the choice
 * screen, clicking Select sends the choice to the server, and the server moves the player and
 * records the selection. Other cases cover selection turned off by config, a choice with no safe
 * spot, returning logins and respawns, and attacks while choosing. Each test writes its datapack
 * files before startServer; a file changed later needs reloadResources to take effect.
 */
package com.bravelio.initial_dim_choice;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravelio.initial_dim_choice.client.DimensionChoiceScreen;
import com.bravelio.initial_dim_choice.network.ChoiceNetwork;
import com.bravelio.initial_dim_choice.server.PlayerChoiceState;
import com.bravelio.initial_dim_choice.server.SelectionProtection;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class ChoiceFlowTest extends IntegratedGame {
    @Test
    void firstLoginOpensTheScreenWithLoadedChoicesAndProtects() {
        startServer(Level.f_46428_, Level.f_46429_);
        ServerPlayer player = join();

        // Two levels are started, so only two choices are offered; The End is not shown.
        assertInstanceOf(DimensionChoiceScreen.class, minecraft.f_91080_);
        assertEquals(List.of("Select", "Select"), labels());
        List<String> text = screenText();
        assertTrue(text.containsAll(List.of("The Overworld", "The Nether")));
        assertFalse(text.contains("The End"));
        // Protection is already on when the screen opens, before any choice is made.
        assertTrue(SelectionProtection.isActive(player));
    }

    @Test
    void selectLandsOnASafeSpotAndEndsTheChoice() throws IOException {
        writeFixedNetherChoice();
        startServer(Level.f_46428_, Level.f_46429_);
        // A block under NETHER_SPOT gives the fixed choice ground to stand on, so the search
        // succeeds there.
        floorNetherSpot();
        server.m_129783_().m_46597_(new BlockPos(0, 63, 0), Blocks.f_50069_.m_49966_());
        ServerPlayer player = join();

        assertTrue(click("Select", 1));
        assertEquals(Level.f_46429_, player.level().dimension());
        // The player stands in the middle of the block: NETHER_SPOT (8, 70, 8) plus 0.5 on x and
        // z.
        assertArrayEquals(new double[] {8.5, 70, 8.5}, position(player));
        assertEquals(Level.f_46429_, player.m_8963_());
        assertEquals(NETHER_SPOT, player.m_8961_());
        assertEquals(Optional.of(new ResourceLocation("initial_dim_choice:the_nether")),
                PlayerChoiceState.selectedChoice(player));
        // After the choice, protection ends and the attack lands, and the screen has been closed.
        assertTrue(server.attack(player, 1));
        assertNull(minecraft.f_91080_);

        // A second select after a choice is recorded is ignored, and the player stays in the
        // chosen dimension.
        ChoiceNetwork.select(new ResourceLocation("initial_dim_choice:overworld"));
        assertEquals(Level.f_46429_, player.level().dimension());
    }

    @Test
    void disabledSelectionAppliesTheDefaultOrOpensTheScreenWhenItIsUnavailable() throws IOException {
        writeFixedNetherChoice();
        // With selection turned off, the default choice is applied at join and no screen opens.
        writeConfig("initial_dim_choice:the_nether");
        startServer(Level.f_46428_, Level.f_46429_);
        floorNetherSpot();

        ServerPlayer player = join();
        assertNull(minecraft.f_91080_);
        assertEquals(Level.f_46429_, player.level().dimension());
        minecraft.leaveWorld();

        // The new default names a choice whose dimension was not started, so it cannot be applied,
        // and the next join shows the screen instead.
        writeConfig("initial_dim_choice:the_end");
        server.reloadResources();
        join();
        assertInstanceOf(DimensionChoiceScreen.class, minecraft.f_91080_);
    }

    @Test
    void noSafeSpawnTellsThePlayerAndReopensTheScreen() throws IOException {
        // Without floorNetherSpot the fixed spot has no ground, so no safe spot is found.
        writeFixedNetherChoice();
        startServer(Level.f_46428_, Level.f_46429_);
        ServerPlayer player = join();
        Screen first = minecraft.f_91080_;

        click("Select", 1);
        // The failure gives exactly one chat message, and a new screen instance replaces the old
        // one.
        assertEquals(List.of("No safe place to start was found there. Please choose again."),
                player.getMessages().stream().map(Component::getString).toList());
        assertNotSame(first, minecraft.f_91080_);
        assertEquals(List.of("Select", "Select"), labels());
        assertTrue(SelectionProtection.isActive(player));
        assertEquals(Level.f_46428_, player.level().dimension());
    }

    @Test
    void returningLoginAndRespawnWithoutUsablePointGoBackToTheChosenDimension() throws IOException {
        writeFixedNetherChoice();
        startServer(Level.f_46428_, Level.f_46429_);
        floorNetherSpot();
        ServerPlayer player = join();
        click("Select", 1);
        minecraft.leaveWorld();

        // The player's stored point is moved away from the choice while they are out; rejoining
        // must put m_8963_ and m_8961_ back to the chosen dimension and NETHER_SPOT without
        // opening a screen.
        player.m_9158_(Level.f_46428_, null, 0, false, false);
        minecraft.joinWorld(player);
        assertNull(minecraft.f_91080_);
        assertEquals(Level.f_46429_, player.m_8963_());
        assertEquals(NETHER_SPOT, player.m_8961_());

        BlockPos bed = new BlockPos(20, 80, 20);
        player.m_9158_(Level.f_46428_, bed, 0, true, false);
        // No block exists at this position: with true the player stays in the level the point
        // names, but with false the point cannot be used and they go back to the chosen spot.
        server.respawn(player, true);
        assertEquals(Level.f_46428_, player.level().dimension());
        server.respawn(player, false);
        assertEquals(Level.f_46429_, player.level().dimension());
        assertArrayEquals(new double[] {8.5, 70, 8.5}, position(player));

        ServerLevel overworld = server.m_129783_();
        BlockState anchor = Blocks.f_50724_.m_49966_();
        // The same block with RespawnAnchorBlock.f_55833_ set to 1 makes the point usable; in its
        // default state the player falls back to the choice again.
        overworld.m_46597_(bed, anchor.setValue(RespawnAnchorBlock.f_55833_, 1));
        player.m_9158_(Level.f_46428_, bed, 0, true, false);
        server.respawn(player, false);
        assertEquals(Level.f_46428_, player.level().dimension());
        overworld.m_46597_(bed, anchor);
        server.respawn(player, false);
        assertEquals(Level.f_46429_, player.level().dimension());
    }

    @Test
    void attacksAreCancelledOnlyWhileChoosing() {
        startServer(Level.f_46428_);
        ServerPlayer player = join();
        // While choosing, the attack is cancelled; after leaving, it goes through and takes 4 from
        // 20 health, leaving 16.
        assertFalse(server.attack(player, 4));

        minecraft.leaveWorld();
        assertTrue(server.attack(player, 4));
        assertEquals(16, player.getHealth());
    }

    /**
     * Writes a config that turns selection off and sets the given default choice.
     */
    private void writeConfig(String defaultChoice) throws IOException {
        writeData("initial_dim_choice_config", "test:config",
                "{'enable_dimension_selection':false,'default_choice':'" + defaultChoice + "'}");
    }

    private static double[] position(ServerPlayer player) {
        return new double[] {player.position().f_82479_, player.position().f_82480_, player.position().f_82481_};
    }
}
