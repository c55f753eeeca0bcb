// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): Forge simple channel, delivering in process.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepts, serverAccepts;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    /** Packets delivered so far (both directions), for inspection. */
    public int delivered;

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.name = name;
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (index < 0 || index > 255 || byIndex.containsKey(index)) throw new IllegalArgumentException("Bad or duplicate message index " + index + " on " + name);
        Message<M> m = new Message<>(index, type, encoder, decoder, handler);
        byType.put(type, m);
        byIndex.put(index, m);
    }

    public boolean isRegistered(Class<?> type) { return byType.containsKey(type); }

    /** Client to server: handled as sent by the client's player. */
    public <M> void sendToServer(M message) {
        ServerPlayer sender = Minecraft.m_91087_().serverPlayer;
        if (sender == null) throw new IllegalStateException("Not connected to a server");
        // Encodes, decodes and handles the message at once on the calling thread; Forge sends it
        // over the connection for the server to handle later.
        deliver(message, sender, serverAccepts);
    }

    /** Server to client: reaches the in-process client if it is one of the target players. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ServerPlayer clientPlayer = Minecraft.m_91087_().serverPlayer;
        // Only the in-process client can receive; Forge sends to each target player's connection.
        if (clientPlayer != null && target.players().contains(clientPlayer)) deliver(message, null, clientAccepts);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, @Nullable ServerPlayer sender, Predicate<String> receiverAccepts) {
        // Checks versions on every packet and throws; Forge compares them once when connecting.
        if (!receiverAccepts.test(version.get())) throw new IllegalStateException("Channel " + name + " version " + version.get() + " refused");
        Message<M> out = (Message<M>) byType.get(message.getClass());
        if (out == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(out.index);
        out.encoder.accept(message, buf);
        Message<M> in = (Message<M>) byIndex.get((int) buf.readUnsignedByte());
        M decoded = in.decoder.apply(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Packet " + in.type.getSimpleName() + " was larger than expected: " + buf.readableBytes() + " bytes left");
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        in.handler.accept(decoded, () -> context);
        delivered++;
    }
}
