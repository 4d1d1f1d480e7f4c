/*
 * Sends the list of choice displays to a client and, when it arrives, hands the list to the client
 * screen opener on the main thread.
 */
package com.bravelio.initial_dim_choice.network;

import com.bravelio.initial_dim_choice.client.ClientChoiceScreenOpener;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record OpenChoiceScreenMessage(List<ChoiceDisplay> choices) {
    public static OpenChoiceScreenMessage decode(FriendlyByteBuf buffer) {
        return new OpenChoiceScreenMessage(buffer.m_236845_(ChoiceDisplay::decode));
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.m_236828_(choices, (target, choice) -> choice.encode(target));
    }

    public static void handle(OpenChoiceScreenMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The work is queued so it runs on the main thread. The nested supplier runs only on the
        // client distribution, which keeps the client-only opener out of server execution.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientChoiceScreenOpener.open(message.choices)));
        context.setPacketHandled(true);
    }
}
