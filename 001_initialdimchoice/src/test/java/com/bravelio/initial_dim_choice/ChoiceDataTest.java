/*
 * Checks how dimension choices and the config load from a datapack on a started server, and how
 * colours and spawn settings are parsed from JSON. The reload test writes choice and config files
 * before startServer and checks the sorted list and the config that was picked. It then deletes
 * the configs and reloads to see the defaults come back. The parsing tests pass single-quoted JSON
 * through two helpers that swap the quotes and call DimensionChoice.fromJson or
 * SpawnSettings.fromJson directly.
 */
package com.bravelio.initial_dim_choice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravelio.initial_dim_choice.data.DimensionChoice;
import com.bravelio.initial_dim_choice.data.DimensionChoiceConfig;
import com.bravelio.initial_dim_choice.data.DimensionChoiceManager;
import com.bravelio.initial_dim_choice.data.SpawnSettings;
import com.bravelio.initial_dim_choice.data.SpawnSettings.Type;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class ChoiceDataTest extends IntegratedGame {
    private static final String CONFIG = "initial_dim_choice_config";

    @Test
    void reloadSortsChoicesDropsBrokenOnesAndTakesTheFirstConfigThatParses() throws IOException {
        writeChoice("test:b", "minecraft:overworld", 1, "{'type':'heightmap'}");
        writeChoice("test:a", "minecraft:overworld", 1, "{'type':'heightmap'}");
        // Order -1 puts test:c ahead of the built-in choices; test:a and test:b share order 1 and
        // are expected as a then b, the reverse of the order their files were written.
        writeChoice("test:c", "minecraft:overworld", -1, "{'type':'heightmap'}");
        // An unknown spawn type makes this choice fail to parse; the reload still goes on and only
        // leaves this choice out.
        writeChoice("test:broken", "minecraft:overworld", 0, "{'type':'unknown'}");
        // Configs are tried in id order: test:a has a default_choice that is not a valid id, so it
        // is passed over, and test:b is the next one and is taken whole, which leaves test:c
        // unused.
        writeData(CONFIG, "test:a", "{'default_choice':'Not An Id'}");
        writeData(CONFIG, "test:b", "{'enable_dimension_selection':false,'default_choice':'test:b'}");
        writeData(CONFIG, "test:c", "{'default_choice':'test:c'}");
        startServer(Level.f_46428_, Level.f_46429_, Level.f_46430_);

        assertEquals(List.of("test:c", "initial_dim_choice:overworld", "initial_dim_choice:the_nether", "test:a",
                        "test:b", "initial_dim_choice:the_end"),
                DimensionChoiceManager.INSTANCE.displays(server).stream().map(choice -> choice.id().toString()).toList());
        assertTrue(DimensionChoiceManager.INSTANCE.get(new ResourceLocation("test:broken")).isEmpty());
        assertFalse(DimensionChoiceConfig.INSTANCE.enableDimensionSelection());
        assertEquals(new ResourceLocation("test:b"), DimensionChoiceConfig.INSTANCE.defaultChoice());

        // With every config file deleted, the reload has to restore both defaults, which shows the
        // previous config is not kept.
        try (Stream<Path> configs = Files.list(dataPack.resolve("data/test/" + CONFIG))) {
            for (Path config : configs.toList()) {
                Files.delete(config);
            }
        }
        server.reloadResources();
        assertTrue(DimensionChoiceConfig.INSTANCE.enableDimensionSelection());
        assertEquals(new ResourceLocation("initial_dim_choice:overworld"), DimensionChoiceConfig.INSTANCE.defaultChoice());
    }

    @Test
    void parsesColours() {
        // A leading # with six hex digits gives an opaque colour, eight digits give alpha plus
        // RGB, and a missing key gives opaque white.
        assertEquals(0xFF3366CC, colour("'#3366CC'"));
        assertEquals(0x80112233, colour("'80112233'"));
        assertEquals(0xFF3366CC, colour("'FF3366CC'"));
        assertEquals(0xFFFFFFFF, colour(null));
        // Five or seven digits, non-hex digits and a JSON number instead of a string must all
        // throw.
        for (String bad : List.of("'#12345'", "'#3366CC0'", "'GG0000'", "12")) {
            assertThrows(IllegalArgumentException.class, () -> colour(bad), bad);
        }
    }

    @Test
    void validatesSpawnSettingsPerType() {
        // As these cases show, the positional fields are type, x, y, z, min_y, max_y, min_radius,
        // max_radius, the platform flag and y_anchor; a field that a type does not use stays 0.
        assertEquals(new SpawnSettings(Type.FIXED, 1, 2, 3, 0, 0, 0, 0, true, null),
                spawn("{'spawn':{'type':'fixed','x':1,'y':2,'z':3},'enable_spawn_platform':true}"));
        assertThrows(RuntimeException.class, () -> spawn("{'spawn':{'type':'fixed','x':1,'y':2}}"));

        // min_y equal to max_y is allowed; only a minimum above the maximum is rejected.
        assertEquals(new SpawnSettings(Type.Y_RANGE, 0, 0, 0, 5, 5, 0, 0, false, null),
                spawn("{'spawn':{'type':'y_range','min_y':5,'max_y':5}}"));
        assertThrows(IllegalArgumentException.class, () -> spawn("{'spawn':{'type':'y_range','min_y':6,'max_y':5}}"));

        // The platform flag inside the spawn object wins over the top-level one: true outside and
        // false inside gives false.
        assertEquals(new SpawnSettings(Type.HEIGHTMAP, 0, 0, 0, 0, 0, 0, 0, false, 70),
                spawn("{'spawn':{'type':'heightmap','y_anchor':70,'enable_spawn_platform':false},"
                        + "'enable_spawn_platform':true}"));
        assertNull(spawn("{'spawn':{'type':'heightmap'}}").yAnchor());

        // End islands default to radii 1200 and 2500; zero radii are accepted, but a minimum above
        // the maximum or below zero throws.
        assertEquals(new SpawnSettings(Type.END_ISLANDS, 0, 0, 0, 0, 0, 1200, 2500, false, null),
                spawn("{'spawn':{'type':'end_islands'}}"));
        assertEquals(0, spawn("{'spawn':{'type':'end_islands','min_radius':0,'max_radius':0}}").maxRadius());
        assertThrows(IllegalArgumentException.class,
                () -> spawn("{'spawn':{'type':'end_islands','min_radius':10,'max_radius':5}}"));
        assertThrows(IllegalArgumentException.class,
                () -> spawn("{'spawn':{'type':'end_islands','min_radius':-1,'max_radius':5}}"));

        // Type names are case-sensitive, and a choice with no spawn object fails.
        assertThrows(IllegalArgumentException.class, () -> spawn("{'spawn':{'type':'Fixed','x':1,'y':2,'z':3}}"));
        assertThrows(RuntimeException.class, () -> spawn("{'type':'heightmap'}"));
    }

    private static int colour(String colour) {
        // Builds a minimal valid choice so only the colour varies; a null argument leaves out the
        // color key entirely.
        String json = "{'dimension':'minecraft:overworld','name':'n','description':'d','icon':'minecraft:stone',"
                + (colour == null ? "" : "'color':" + colour + ",") + "'spawn':{'type':'heightmap'}}";
        return DimensionChoice.fromJson(new ResourceLocation("test:colour"), JsonParser.parseString(json.replace('\'', '"')))
                .color();
    }

    private static SpawnSettings spawn(String choice) {
        return SpawnSettings.fromJson(JsonParser.parseString(choice.replace('\'', '"')).getAsJsonObject());
    }
}
