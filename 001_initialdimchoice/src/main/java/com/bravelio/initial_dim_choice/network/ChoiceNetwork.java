/*
 * Owns the one channel for the choice screen and registers its three messages. Two go from the
 * server to one player, to open or close the screen, and one goes from the client back to the
 * server with the picked choice id. openScreen starts damage protection before it sends the list
 * of displays. closeScreen leaves protection alone, so the server side has to end it elsewhere.
 */
package com.bravelio.initial_dim_choice.network;

import com.bravelio.initial_dim_choice.data.DimensionChoiceManager;
import com.bravelio.initial_dim_choice.server.SelectionProtection;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ChoiceNetwork {
    private static final String PROTOCOL_VERSION = "1";

    /**
     * The client and server acceptance checks both compare against this same string, so peers
     * connect on this channel only when their version reads exactly "1".
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("initial_dim_choice", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private ChoiceNetwork() {
    }

    public static void register() {
        // Discriminators follow registration order: open is 0, close is 1 and select takes 2 with
        // no further increment. Both sides must register the messages in this same order.
        int id = 0;
        CHANNEL.messageBuilder(OpenChoiceScreenMessage.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenChoiceScreenMessage::encode)
                .decoder(OpenChoiceScreenMessage::decode)
                .consumerMainThread(OpenChoiceScreenMessage::handle)
                .add();

        CHANNEL.messageBuilder(CloseChoiceScreenMessage.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(CloseChoiceScreenMessage::encode)
                .decoder(CloseChoiceScreenMessage::decode)
                .consumerMainThread(CloseChoiceScreenMessage::handle)
                .add();

        CHANNEL.messageBuilder(SelectDimensionMessage.class, id, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SelectDimensionMessage::encode)
                .decoder(SelectDimensionMessage::decode)
                .consumerMainThread(SelectDimensionMessage::handle)
                .add();
    }

    public static void openScreen(ServerPlayer player) {
        SelectionProtection.begin(player);
        CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new OpenChoiceScreenMessage(DimensionChoiceManager.INSTANCE.displays(player.f_8924_))
        );
    }

    public static void closeScreen(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new CloseChoiceScreenMessage());
    }

    public static void select(ResourceLocation choiceId) {
        CHANNEL.sendToServer(new SelectDimensionMessage(choiceId));
    }
}
