// Stand-in for Forge's NetworkEvent (not Forge code): holds the Context handed to message handlers.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent extends Event {
    /** Delivery context of one message; work runs at once (single-threaded stand-in). */
    public static class Context {
        private final ServerPlayer sender;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.sender = sender;
        }

        /** The sending player for client-to-server messages, else null. */
        public ServerPlayer getSender() { return sender; }

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean handled) { }
    }
}
