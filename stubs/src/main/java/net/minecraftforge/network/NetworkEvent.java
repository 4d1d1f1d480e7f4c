// Stand-in for Forge's NetworkEvent and its Context. The stand-in host runs on one thread, so queued work runs at once.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    private NetworkEvent() {
    }

    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /** The stand-in channel handles every message where it arrives, so nothing is left to mark. */
        public void setPacketHandled(boolean packetHandled) {
        }

        /** The sending player on the server side, null on the client. */
        public ServerPlayer getSender() {
            return this.sender;
        }
    }
}
