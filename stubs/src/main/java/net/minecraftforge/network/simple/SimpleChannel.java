// Stand-in for Forge's SimpleChannel. Every message crosses through its encoder, a FriendlyByteBuf and its decoder.
// In the integrated game the local client is connected to one ServerPlayer; a message for another player has no
// client and is dropped, and so is every message on a dedicated server's host with no client.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> consumer,
                                    Optional<NetworkDirection> direction) {
        Message<M> message = new Message<>(id, encoder, decoder, consumer, direction.orElse(null));
        this.byId.put(id, message);
        this.byType.put(type, message);
    }

    public void sendToServer(Object message) {
        ServerPlayer sender = connectedPlayer();
        if (sender != null) {
            deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
        }
    }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        ServerPlayer client = connectedPlayer();
        if (client != null && client == target.target()) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    private static ServerPlayer connectedPlayer() {
        if (FMLEnvironment.dist != Dist.CLIENT || Minecraft.m_91087_().f_91074_ == null) {
            return null;
        }
        return Minecraft.m_91087_().f_91074_.serverPlayer;
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> sent = (Message<M>) this.byType.get(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.m_130130_(sent.id());
        sent.encoder().accept(message, buffer);

        Message<Object> received = (Message<Object>) this.byId.get(buffer.m_130242_());
        if (received.direction() != null && received.direction() != direction) {
            return;
        }
        Object decoded = received.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        received.consumer().accept(decoded, () -> context);
    }

    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> consumer, NetworkDirection direction) {
    }

    public static final class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * Stored as is and run at once on the sending thread, where Forge wraps it to queue the
         * handler on the main thread and mark the packet handled.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            this.channel.registerMessage(this.id, this.type, this.encoder, this.decoder, this.consumer,
                    Optional.of(this.direction));
        }
    }
}
