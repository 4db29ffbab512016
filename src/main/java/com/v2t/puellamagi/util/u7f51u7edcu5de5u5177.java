/*
 * Creates the mod's single Forge SimpleChannel, registers twelve packet types on it, and offers
 * three ways to send: to one player, to an entity's trackers and the entity itself, and from
 * client to server. Each packet gets its index from a counter in registration order, so both sides
 * must call 注册 once and register the same packets in the same order.
 */
package com.v2t.puellamagi.util;

import com.v2t.puellamagi.core.network.packets.c2s.u6280u80fdu6309u952eu5305;
import com.v2t.puellamagi.core.network.packets.c2s.u65a9u51fbu8bf7u6c42u5305;
import com.v2t.puellamagi.core.network.packets.c2s.u8f93u5165u5e27u4e0au4f20u5305;
import com.v2t.puellamagi.core.network.packets.s2c.u590du523bu5e27u540cu6b65u5305;
import com.v2t.puellamagi.core.network.packets.s2c.u65b9u5757u6279u91cfu66f4u65b0u5305;
import com.v2t.puellamagi.core.network.packets.s2c.u65f6u5220u901au77e5u5305;
import com.v2t.puellamagi.core.network.packets.s2c.u6280u80fdu540cu6b65u5305;
import com.v2t.puellamagi.core.network.packets.s2c.u6b8bu7f3au6570u636eu540cu6b65u5305;
import com.v2t.puellamagi.core.network.packets.s2c.u707eu5384u6807u8bb0u540cu6b65u5305;
import com.v2t.puellamagi.core.network.packets.s2c.u73a9u5bb6u8bbeu7f6eu540cu6b65u5305;
import com.v2t.puellamagi.core.network.packets.s2c.u8f93u5165u5f55u5236u5f00u5173u5305;
import com.v2t.puellamagi.core.network.packets.s2c.u961fu4f0du540cu6b65u5305;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * 网络工具：模组的数据包通道、数据包注册与发送入口。
 */
public final class u7f51u7edcu5de5u5177 {

    /**
     * The server and the client each check that the other side reports exactly this string before
     * the channel is accepted.
     */
    private static final String 协议版本 = "1";

    /** 模组唯一的数据包通道。 */
    public static final SimpleChannel 通道 = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("puellamagi", "main"), () -> 协议版本, 协议版本::equals, 协议版本::equals);

    /**
     * Next message index; each 注册包 call takes the current value and increments it.
     */
    private static int 下一序号 = 0;

    private u7f51u7edcu5de5u5177() {}

    /** 注册全部数据包（模组构造时调用一次）。 */
    public static void 注册() {
        // Gets index 0, as the first registration.
        注册包(u73a9u5bb6u8bbeu7f6eu540cu6b65u5305.class, NetworkDirection.PLAY_TO_CLIENT,
                u73a9u5bb6u8bbeu7f6eu540cu6b65u5305::encode, u73a9u5bb6u8bbeu7f6eu540cu6b65u5305::decode, u73a9u5bb6u8bbeu7f6eu540cu6b65u5305::handle);
        // Index 1.
        注册包(u707eu5384u6807u8bb0u540cu6b65u5305.class, NetworkDirection.PLAY_TO_CLIENT,
                u707eu5384u6807u8bb0u540cu6b65u5305::encode, u707eu5384u6807u8bb0u540cu6b65u5305::decode, u707eu5384u6807u8bb0u540cu6b65u5305::handle);
        // Index 2.
        注册包(u961fu4f0du540cu6b65u5305.class, NetworkDirection.PLAY_TO_CLIENT,
                u961fu4f0du540cu6b65u5305::encode, u961fu4f0du540cu6b65u5305::decode, u961fu4f0du540cu6b65u5305::handle);
        // Index 3.
        注册包(u6b8bu7f3au6570u636eu540cu6b65u5305.class, NetworkDirection.PLAY_TO_CLIENT,
                u6b8bu7f3au6570u636eu540cu6b65u5305::encode, u6b8bu7f3au6570u636eu540cu6b65u5305::decode, u6b8bu7f3au6570u636eu540cu6b65u5305::handle);
        // Index 4.
        注册包(u6280u80fdu540cu6b65u5305.class, NetworkDirection.PLAY_TO_CLIENT,
                u6280u80fdu540cu6b65u5305::encode, u6280u80fdu540cu6b65u5305::decode, u6280u80fdu540cu6b65u5305::handle);
        // Index 5, the first packet that goes from client to server.
        注册包(u6280u80fdu6309u952eu5305.class, NetworkDirection.PLAY_TO_SERVER,
                u6280u80fdu6309u952eu5305::encode, u6280u80fdu6309u952eu5305::decode, u6280u80fdu6309u952eu5305::handle);
        // Index 6.
        注册包(u590du523bu5e27u540cu6b65u5305.class, NetworkDirection.PLAY_TO_CLIENT,
                u590du523bu5e27u540cu6b65u5305::encode, u590du523bu5e27u540cu6b65u5305::decode, u590du523bu5e27u540cu6b65u5305::handle);
        // Index 7.
        注册包(u65b9u5757u6279u91cfu66f4u65b0u5305.class, NetworkDirection.PLAY_TO_CLIENT,
                u65b9u5757u6279u91cfu66f4u65b0u5305::encode, u65b9u5757u6279u91cfu66f4u65b0u5305::decode, u65b9u5757u6279u91cfu66f4u65b0u5305::handle);
        // Index 8; the recorder sends this to start and stop a client's input uploads.
        注册包(u8f93u5165u5f55u5236u5f00u5173u5305.class, NetworkDirection.PLAY_TO_CLIENT,
                u8f93u5165u5f55u5236u5f00u5173u5305::encode, u8f93u5165u5f55u5236u5f00u5173u5305::decode, u8f93u5165u5f55u5236u5f00u5173u5305::handle);
        // Index 9, carrying those uploads back to the server.
        注册包(u8f93u5165u5e27u4e0au4f20u5305.class, NetworkDirection.PLAY_TO_SERVER,
                u8f93u5165u5e27u4e0au4f20u5305::encode, u8f93u5165u5e27u4e0au4f20u5305::decode, u8f93u5165u5e27u4e0au4f20u5305::handle);
        // Index 10.
        注册包(u65f6u5220u901au77e5u5305.class, NetworkDirection.PLAY_TO_CLIENT,
                u65f6u5220u901au77e5u5305::encode, u65f6u5220u901au77e5u5305::decode, u65f6u5220u901au77e5u5305::handle);
        // Index 11, the last one.
        注册包(u65a9u51fbu8bf7u6c42u5305.class, NetworkDirection.PLAY_TO_SERVER,
                u65a9u51fbu8bf7u6c42u5305::encode, u65a9u51fbu8bf7u6c42u5305::decode, u65a9u51fbu8bf7u6c42u5305::handle);
    }

    /**
     * Adds the encoder, decoder and handler for one packet type under the next free index.
     */
    private static <MSG> void 注册包(Class<MSG> 类型, NetworkDirection 方向, BiConsumer<MSG, FriendlyByteBuf> 编码,
            Function<FriendlyByteBuf, MSG> 解码, BiConsumer<MSG, Supplier<NetworkEvent.Context>> 处理) {
        // Passing the direction makes Forge reject the packet when it arrives the other way.
        通道.registerMessage(下一序号++, 类型, 编码, 解码, 处理, Optional.of(方向));
    }

    /** 发送给指定玩家的客户端。 */
    public static <MSG> void 发送给玩家(ServerPlayer player, MSG packet) {
        // Goes to that one player's connection only.
        通道.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /** 发送给追踪该实体的玩家（实体是玩家时也发给它自己）。 */
    public static <MSG> void 发送给追踪者(Entity 实体, MSG packet) {
        // The entity's own client also receives the packet when the entity is a player.
        通道.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> 实体), packet);
    }

    /** 客户端发送给服务端。 */
    public static <MSG> void 发送给服务端(MSG packet) {
        // Used on the client; sends to the server over the same channel.
        通道.sendToServer(packet);
    }
}
