// Stand-in for Forge's SimpleChannel (not Forge code): in-process message channel: encode, decode, then handle on the receiving side.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class SimpleChannel {
    /** Every message sent through any channel, in order (the host clears it). */
    public static final List<Object> SENT = Collections.synchronizedList(new ArrayList<>());

    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                              Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        if (byType.containsKey(messageType)) throw new IllegalArgumentException("Duplicate message type " + messageType.getName() + " on " + name);
        Message<M> m = new Message<>(index, messageType, encoder, decoder, handler, direction);
        byIndex.put(index, m);
        byType.put(messageType, m);
    }

    /** Server → client: delivered only when a target is the in-process client's player. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        SENT.add(message);
        LocalPlayer client = clientPlayer();
        // Targets other than the in-process client's player receive nothing, whereas Forge sends
        // the packet to every target's connection.
        for (ServerPlayer p : target.players())
            if (p != null && client != null && p.m_20148_().equals(client.m_20148_()))
                deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    /** Client → server: handled with the server player that has the client player's UUID. */
    public <M> void sendToServer(M message) {
        SENT.add(message);
        LocalPlayer client = clientPlayer();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no client player or no running server, the message is only recorded in SENT and
        // then dropped.
        if (client == null || server == null) return;
        ServerPlayer sender = server.m_6846_().m_11259_(client.m_20148_());
        if (sender != null) deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    private static LocalPlayer clientPlayer() { return Minecraft.m_91087_().f_91074_; }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection dir, ServerPlayer sender) {
        Message<M> m = (Message<M>) byType.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Message type not registered on " + name + ": " + message.getClass().getName());
        if (m.direction().isPresent() && m.direction().get() != dir)
            throw new IllegalStateException("Message " + message.getClass().getSimpleName() + " may only go " + m.direction().get());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(m.index());
        m.encoder().accept(message, buf);
        Message<M> read = (Message<M>) byIndex.get(buf.m_130242_());
        M decoded = read.decoder().apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(dir, sender);
        // The handler runs at once on the sender's thread, with a context built here, whereas
        // Forge runs it on the receiving side.
        read.handler().accept(decoded, () -> ctx);
    }
}
