// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): Forge network event context.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        @Nullable
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(@Nullable ServerPlayer sender) { this.sender = sender; }

        /** The sending player for packets to the server; null on the client. */
        @Nullable
        public ServerPlayer getSender() { return sender; }

        /** In process there is one thread, so the work runs at once. */
        public CompletableFuture<Void> enqueueWork(Runnable work) { return CompletableFuture.runAsync(work, Runnable::run); }
        public void setPacketHandled(boolean handled) { packetHandled = handled; }
    }
}
