/*
 * Creates the mod's single network channel and registers its three messages: hello and slot
 * selection from client to server, and selection sync from server to client. register must run
 * before any send, and on both sides in the same order, because nextId hands out ids 0, 1 and 2 by
 * call order and peers match messages by id.
 */
package com.zalralio.bulletwheel.common.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class BulletWheelNetwork {

    private static final String PROTOCOL_VERSION = "2";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("bulletwheel", "main"),
            () -> PROTOCOL_VERSION,
            NetworkRegistry.acceptMissingOr(PROTOCOL_VERSION),
            NetworkRegistry.acceptMissingOr(PROTOCOL_VERSION)
    );

    private static int packetId = 0;

    public static void register() {
        CHANNEL.registerMessage(nextId(), C2SHelloPacket.class, 
            C2SHelloPacket::encode,
            C2SHelloPacket::decode,
            C2SHelloPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER));

        CHANNEL.registerMessage(nextId(), C2SSelectBulletPacket.class,
            C2SSelectBulletPacket::encode,
            C2SSelectBulletPacket::decode,
            C2SSelectBulletPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER));

        CHANNEL.registerMessage(nextId(), S2CSelectionSyncPacket.class,
            S2CSelectionSyncPacket::encode,
            S2CSelectionSyncPacket::decode,
            S2CSelectionSyncPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    private static int nextId() {
        return packetId++;
    }

    public static void sendToServer(Object packet) {
        CHANNEL.sendToServer(packet);
    }

    public static void sendToClient(ServerPlayer player, Object packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
