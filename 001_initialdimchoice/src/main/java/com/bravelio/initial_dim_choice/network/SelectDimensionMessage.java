/*
 * Carries the id of the choice a client picked to the server, which hands it with the sending
 * player to DimensionSelectionService.select. The id is the only payload, so the single read in
 * decode has to match the single write in encode.
 */
package com.bravelio.initial_dim_choice.network;

import com.bravelio.initial_dim_choice.server.DimensionSelectionService;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record SelectDimensionMessage(ResourceLocation choiceId) {
    public static SelectDimensionMessage decode(FriendlyByteBuf buffer) {
        return new SelectDimensionMessage(buffer.m_130281_());
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130085_(choiceId);
    }

    public static void handle(SelectDimensionMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            // The sender is null when no server player is attached to the context; such a message
            // is dropped but still marked as handled.
            if (sender != null) {
                DimensionSelectionService.select(sender, message.choiceId);
            }
        });
        context.setPacketHandled(true);
    }
}
