/*
 * Spawn placement rules for a choice, parsed from its required spawn object according to the type
 * name. Each type reads only its own fields and leaves the rest at zero: fixed needs x, y and z,
 * and y_range needs min_y and max_y. heightmap and end_islands take an optional y_anchor, and
 * end_islands also takes radii that default to 1200 and 2500. Values are checked before return, so
 * an invalid range rejects the whole choice.
 */
package com.bravelio.initial_dim_choice.data;

import com.google.gson.JsonObject;

import net.minecraft.util.GsonHelper;

public record SpawnSettings(
        Type type,
        int x,
        int y,
        int z,
        int minY,
        int maxY,
        int minRadius,
        int maxRadius,
        boolean enableSpawnPlatform,
        Integer yAnchor
) {
    public enum Type {
        FIXED,
        Y_RANGE,
        HEIGHTMAP,
        END_ISLANDS;

        /**
         * Names are matched exactly in lower case; any other string, including an upper-case form,
         * throws.
         */
        public static Type fromName(String name) {
            return switch (name) {
                case "fixed" -> FIXED;
                case "y_range" -> Y_RANGE;
                case "heightmap" -> HEIGHTMAP;
                case "end_islands" -> END_ISLANDS;
                default -> throw new IllegalArgumentException("Unknown spawn type: " + name);
            };
        }
    }

    public static SpawnSettings fromJson(JsonObject choiceJson) {
        JsonObject json = GsonHelper.m_13930_(choiceJson, "spawn");
        Type type = Type.fromName(GsonHelper.m_13906_(json, "type"));
        SpawnSettings settings = switch (type) {
            case FIXED -> new SpawnSettings(type,
                    GsonHelper.m_13927_(json, "x"),
                    GsonHelper.m_13927_(json, "y"),
                    GsonHelper.m_13927_(json, "z"),
                    0, 0, 0, 0,
                    getPlatformFlag(json, choiceJson),
                    null);
            case Y_RANGE -> new SpawnSettings(type,
                    0, 0, 0,
                    GsonHelper.m_13927_(json, "min_y"),
                    GsonHelper.m_13927_(json, "max_y"),
                    0, 0,
                    getPlatformFlag(json, choiceJson),
                    null);
            case HEIGHTMAP -> new SpawnSettings(type,
                    0, 0, 0, 0, 0, 0, 0,
                    getPlatformFlag(json, choiceJson),
                    getYAnchor(json));
            case END_ISLANDS -> new SpawnSettings(type,
                    0, 0, 0, 0, 0,
                    GsonHelper.m_13824_(json, "min_radius", 1200),
                    GsonHelper.m_13824_(json, "max_radius", 2500),
                    getPlatformFlag(json, choiceJson),
                    getYAnchor(json));
        };
        // Throwing here rejects the choice outright rather than clamping its values.
        settings.validate();
        return settings;
    }

    // The spawn block's flag overrides the choice-level flag.
    private static boolean getPlatformFlag(JsonObject spawnJson, JsonObject choiceJson) {
        return GsonHelper.m_13855_(spawnJson, "enable_spawn_platform",
                GsonHelper.m_13855_(choiceJson, "enable_spawn_platform", false));
    }

    private static Integer getYAnchor(JsonObject spawnJson) {
        // Null rather than zero marks an absent anchor, so an explicit y_anchor of 0 stays
        // distinct.
        return spawnJson.has("y_anchor") ? GsonHelper.m_13927_(spawnJson, "y_anchor") : null;
    }

    private void validate() {
        // Equal bounds pass, giving a single Y level.
        if (type == Type.Y_RANGE && minY > maxY) {
            throw new IllegalArgumentException("min_y must not be greater than max_y");
        }
        // A zero minimum and equal radii both pass.
        if (type == Type.END_ISLANDS && (minRadius < 0 || minRadius > maxRadius)) {
            throw new IllegalArgumentException("Island radius must satisfy 0 <= min_radius <= max_radius");
        }
    }
}
