/*
 * Client-to-server handshake carrying the client's version. On receipt the server registers the
 * sender in ClientFeatureRegistry, which the selection code checks before honouring any wheel
 * choice.
 */
package com.zalralio.bulletwheel.common.network;

import com.zalralio.bulletwheel.BulletWheel;
import com.zalralio.bulletwheel.common.selection.ClientFeatureRegistry;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class C2SHelloPacket {

    private static final int CURRENT_VERSION = 2;
    private final int clientVersion;

    public C2SHelloPacket() {
        this.clientVersion = CURRENT_VERSION;
    }

    public C2SHelloPacket(int clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(clientVersion);
    }

    public static C2SHelloPacket decode(FriendlyByteBuf buf) {
        return new C2SHelloPacket(buf.m_130242_());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork runs the registration on the main thread, while setPacketHandled runs at
        // once on the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A null sender means the message did not come from a player, so nothing is
            // registered.
            if (player == null) return;

            // A mismatched version is only logged; the player is still registered below.
            if (clientVersion != CURRENT_VERSION) {
                BulletWheel.LOGGER.warn("Player {} has BulletWheel client version {} (expected {})",
                        player.m_7755_().getString(), clientVersion, CURRENT_VERSION);
            }

            ClientFeatureRegistry.register(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
