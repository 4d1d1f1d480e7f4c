/*
 * Checks SpawnResolver's search for each spawn type, its platform fallback and
 * SpawnPlatformBuilder on a server with no datapack and three levels. Each test places blocks by
 * hand and then checks where the search or the builder ends up. Settings come from single-quoted
 * JSON wrapped in a spawn object, as in a choice file.
 */
package com.bravelio.initial_dim_choice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravelio.initial_dim_choice.data.SpawnSettings;
import com.bravelio.initial_dim_choice.server.SpawnPlatformBuilder;
import com.bravelio.initial_dim_choice.server.SpawnResolver;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class SpawnSearchTest {
    private static final BlockState STONE = Blocks.f_50069_.m_49966_();
    private static final BlockPos SPAWN = new BlockPos(0, 64, 0);
    /**
     * Zero radii pin the island search to the column at x 0, z 0.
     */
    private static final String ISLAND = "{'type':'end_islands','min_radius':0,'max_radius':0}";
    private final MinecraftServer server = new MinecraftServer(List.of(),
            List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_));
    private final ServerLevel overworld = server.m_129783_();
    private final ServerLevel nether = server.m_129880_(Level.f_46429_);
    private final ServerLevel end = server.m_129880_(Level.f_46430_);

    @Test
    void searchesEachSpawnType() {
        // A fixed spot with a solid block right under it resolves to itself.
        nether.m_46597_(new BlockPos(5, 69, 5), STONE);
        assertEquals(Optional.of(new BlockPos(5, 70, 5)), resolve(nether, "{'type':'fixed','x':5,'y':70,'z':5}"));
        // Stone layers at y 58 and 80 across x and z 152..248 leave air under (200, 70, 200), so
        // the search moves to a nearby spot on top of the upper layer: y 81, at most 48 blocks
        // away on x and z.
        for (int x = 152; x <= 248; x++) {
            for (int z = 152; z <= 248; z++) {
                nether.m_46597_(new BlockPos(x, 58, z), STONE);
                nether.m_46597_(new BlockPos(x, 80, z), STONE);
            }
        }
        BlockPos near = resolve(nether, "{'type':'fixed','x':200,'y':70,'z':200}").orElseThrow();
        assertEquals(81, near.m_123342_());
        assertTrue(Math.abs(near.m_123341_() - 200) <= 48 && Math.abs(near.m_123343_() - 200) <= 48);

        // With blocks at 40 and 50, the range 30..45 lands on 41 and the range 30..60 lands on 51,
        // the higher block. The range 255..400 finds nothing even with a block at 254.
        nether.m_46597_(new BlockPos(0, 40, 0), STONE);
        nether.m_46597_(new BlockPos(0, 50, 0), STONE);
        nether.m_46597_(new BlockPos(0, 254, 0), STONE);
        assertEquals(Optional.of(new BlockPos(0, 41, 0)), resolve(nether, "{'type':'y_range','min_y':30,'max_y':45}"));
        assertEquals(Optional.of(new BlockPos(0, 51, 0)), resolve(nether, "{'type':'y_range','min_y':30,'max_y':60}"));
        assertEquals(Optional.empty(), resolve(nether, "{'type':'y_range','min_y':255,'max_y':400}"));

        // Without y_anchor the block at 150 is passed over and the stone at 139 gives 140; with
        // y_anchor 100 the stone at 97 gives 98.
        overworld.m_46597_(new BlockPos(0, 150, 0), Blocks.f_50083_.m_49966_());
        overworld.m_46597_(new BlockPos(0, 139, 0), STONE);
        overworld.m_46597_(new BlockPos(0, 97, 0), STONE);
        assertEquals(Optional.of(new BlockPos(0, 140, 0)), resolve(overworld, "{'type':'heightmap'}"));
        assertEquals(Optional.of(new BlockPos(0, 98, 0)), resolve(overworld, "{'type':'heightmap','y_anchor':100}"));

        // The stone at 60 gives 61; a Blocks.f_50083_ placed diagonally next to the standing spot
        // makes the spot rejected.
        end.m_46597_(new BlockPos(0, 60, 0), STONE);
        assertEquals(Optional.of(new BlockPos(0, 61, 0)), resolve(end, ISLAND));
        end.m_46597_(new BlockPos(1, 61, 1), Blocks.f_50083_.m_49966_());
        assertEquals(Optional.empty(), resolve(end, ISLAND));
    }

    @Test
    void fallsBackToAPlatform() {
        BlockPos spawn = new BlockPos(3, 64, 4);
        // The fallback keeps a fixed spot as given, even at y 300. It uses the overworld spawn's x
        // and z for y_range (300..400 gives 253) and for heightmap (the anchor, 50), and x 0, z 0
        // for end islands.
        assertEquals(new BlockPos(7, 300, 9), fallback("{'type':'fixed','x':7,'y':300,'z':9}", spawn));
        assertEquals(new BlockPos(3, 253, 4), fallback("{'type':'y_range','min_y':300,'max_y':400}", spawn));
        assertEquals(new BlockPos(3, 50, 4), fallback("{'type':'heightmap','y_anchor':50}", spawn));
        assertEquals(new BlockPos(0, 50, 0),
                fallback("{'type':'end_islands','min_radius':0,'max_radius':0,'y_anchor':50}", spawn));

        nether.m_46597_(new BlockPos(8, 255, 9), STONE);
        // Asking for y 300 gives 253, so the three cleared blocks reach y 255 and the stone placed
        // at (8, 255, 9) is removed; the 3x3 floor lies one block below.
        BlockPos platform = SpawnPlatformBuilder.build(nether, new BlockPos(7, 300, 9));
        assertEquals(new BlockPos(7, 253, 9), platform);
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                assertEquals(Blocks.f_50652_, nether.m_8055_(platform.m_7918_(x, -1, z)).m_60734_());
                for (int y = 0; y < 3; y++) {
                    assertTrue(nether.m_8055_(platform.m_7918_(x, y, z)).m_60795_());
                }
            }
        }
        // A position below the floor is raised to y 1, which leaves y 0 for the floor block.
        assertEquals(new BlockPos(0, 1, 0), SpawnPlatformBuilder.build(nether, new BlockPos(0, -5, 0)));
    }

    @Test
    void rejectsIslandSpotsNearHazards() {
        // Hazards go beside the ground block, next to head height at 62 and beside the feet at 61,
        // around the standing spot (0, 61, 0); each listed block must get the spot rejected.
        end.m_46597_(new BlockPos(0, 60, 0), STONE);
        assertHazards(new BlockPos(1, 60, 0), Blocks.f_50450_, Blocks.f_50683_, Blocks.f_50684_, Blocks.f_50128_);
        assertHazards(new BlockPos(0, 62, -1), Blocks.f_50083_, Blocks.f_50084_, Blocks.f_152499_, Blocks.f_50685_,
                Blocks.f_50070_, Blocks.f_50142_, Blocks.f_50257_);
        assertHazards(new BlockPos(-1, 61, 0), Blocks.f_49991_);

        // The same block under a fixed spot rejects it as well.
        nether.m_46597_(new BlockPos(5, 69, 5), Blocks.f_50450_.m_49966_());
        assertEquals(Optional.empty(), resolve(nether, "{'type':'fixed','x':5,'y':70,'z':5}"));
    }

    private void assertHazards(BlockPos near, Block... hazards) {
        // Stone placed first shows the spot is still found, so an empty result can only come from
        // the hazard; the position is reset afterwards so later checks start the same way.
        end.m_46597_(near, STONE);
        assertTrue(resolve(end, ISLAND).isPresent());
        for (Block hazard : hazards) {
            end.m_46597_(near, hazard.m_49966_());
            assertEquals(Optional.empty(), resolve(end, ISLAND), near + " " + hazard);
        }
        end.m_46597_(near, Blocks.f_50016_.m_49966_());
    }

    private BlockPos fallback(String spawn, BlockPos overworldSpawn) {
        return SpawnResolver.platformFallback(nether, settings(spawn), overworldSpawn);
    }

    private static Optional<BlockPos> resolve(ServerLevel level, String spawn) {
        return SpawnResolver.resolve(level, settings(spawn), SPAWN);
    }

    private static SpawnSettings settings(String spawn) {
        return SpawnSettings.fromJson(JsonParser.parseString(("{'spawn':" + spawn + "}").replace('\'', '"'))
                .getAsJsonObject());
    }
}
