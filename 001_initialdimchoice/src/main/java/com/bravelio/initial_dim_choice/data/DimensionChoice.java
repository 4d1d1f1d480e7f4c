/*
 * Immutable description of one selectable starting dimension, built from a JSON object whose
 * resource id becomes the choice id. Missing required string fields throw, color defaults to
 * opaque white and order to 0, and the spawn block is parsed by SpawnSettings.
 */
package com.bravelio.initial_dim_choice.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;

public record DimensionChoice(
        ResourceLocation id,
        ResourceLocation dimension,
        String nameKey,
        String descriptionKey,
        ResourceLocation icon,
        int color,
        int order,
        SpawnSettings spawn
) {
    public static DimensionChoice fromJson(ResourceLocation id, JsonElement element) {
        JsonObject json = GsonHelper.m_13918_(element, id.toString());
        return new DimensionChoice(
                id,
                new ResourceLocation(GsonHelper.m_13906_(json, "dimension")),
                GsonHelper.m_13906_(json, "name"),
                GsonHelper.m_13906_(json, "description"),
                new ResourceLocation(GsonHelper.m_13906_(json, "icon")),
                parseColor(GsonHelper.m_13851_(json, "color", "#FFFFFF")),
                GsonHelper.m_13824_(json, "order", 0),
                SpawnSettings.fromJson(json)
        );
    }

    private static int parseColor(String value) {
        String hex = value.startsWith("#") ? value.substring(1) : value;
        if (hex.length() != 6 && hex.length() != 8) {
            throw new IllegalArgumentException("Color must be RRGGBB or AARRGGBB: " + value);
        }
        // Parsing as a long lets values above 0x7FFFFFFF fit before the cast; six digits get full
        // alpha, so "#FF0000" becomes 0xFFFF0000, while "#80FF0000" stays 0x80FF0000.
        int parsed = (int) Long.parseLong(hex, 16);
        return hex.length() == 6 ? 0xFF000000 | parsed : parsed;
    }
}
