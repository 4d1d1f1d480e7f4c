/*
 * Carries the display fields of one dimension choice between server and client: fromChoice copies
 * them from a DimensionChoice, encode writes them to a buffer, and decode rebuilds a record from
 * it.
 */
package com.bravelio.initial_dim_choice.network;

import com.bravelio.initial_dim_choice.data.DimensionChoice;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public record ChoiceDisplay(ResourceLocation id, String nameKey, String descriptionKey, ResourceLocation icon, int color) {
    public static ChoiceDisplay fromChoice(DimensionChoice choice) {
        return new ChoiceDisplay(choice.id(), choice.nameKey(), choice.descriptionKey(), choice.icon(), choice.color());
    }

    /**
     * Reads the five fields in the same order encode writes them (id, nameKey, descriptionKey,
     * icon, color), so changing one side without the other misreads every later field.
     */
    public static ChoiceDisplay decode(FriendlyByteBuf buffer) {
        return new ChoiceDisplay(
                buffer.m_130281_(),
                buffer.m_130277_(),
                buffer.m_130277_(),
                buffer.m_130281_(),
                buffer.readInt()
        );
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130085_(id);
        buffer.m_130070_(nameKey);
        buffer.m_130070_(descriptionKey);
        buffer.m_130085_(icon);
        buffer.writeInt(color);
    }
}
