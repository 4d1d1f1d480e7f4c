/*
 * Server-to-client echo of an accepted selection, carrying the hand and the slot (or -1 after a
 * clear) in the same hand-then-signed-byte layout as C2SSelectBulletPacket. On the client it only
 * logs the confirmed values.
 */
package com.zalralio.bulletwheel.common.network;

import com.zalralio.bulletwheel.BulletWheel;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CSelectionSyncPacket {

    private final InteractionHand hand;
    private final int selectedSlot;

    public S2CSelectionSyncPacket(InteractionHand hand, int selectedSlot) {
        this.hand = hand;
        this.selectedSlot = selectedSlot;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(hand);
        buf.writeByte(selectedSlot);
    }

    public static S2CSelectionSyncPacket decode(FriendlyByteBuf buf) {
        return new S2CSelectionSyncPacket(
                buf.m_130066_(InteractionHand.class),
                buf.readByte()
        );
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor.unsafeRunWhenOn calls the double supplier only on the client dist, so on a
        // dedicated server the inner lambda and ClientHandler are never invoked.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientHandler.handleSync(hand, selectedSlot)
        ));
        ctx.get().setPacketHandled(true);
    }

    private static class ClientHandler {
        static void handleSync(InteractionHand hand, int selectedSlot) {
            BulletWheel.LOGGER.debug("Server confirmed selection: {} hand slot {}", hand, selectedSlot);
        }
    }
}
