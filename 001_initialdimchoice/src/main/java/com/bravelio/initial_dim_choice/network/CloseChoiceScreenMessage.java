/*
 * Tells the client to close the dimension choice screen; the message has no fields, so encode
 * writes nothing and decode only builds a new instance.
 */
package com.bravelio.initial_dim_choice.network;

import com.bravelio.initial_dim_choice.client.ClientChoiceScreenOpener;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record CloseChoiceScreenMessage() {
    public static CloseChoiceScreenMessage decode(FriendlyByteBuf buffer) {
        return new CloseChoiceScreenMessage();
    }

    public void encode(FriendlyByteBuf buffer) {
    }

    public static void handle(CloseChoiceScreenMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The close is queued onto the main thread and runs only on the client dist, so a server
        // that receives this message does nothing.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientChoiceScreenOpener.close()));
        context.setPacketHandled(true);
    }
}
