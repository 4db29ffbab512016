/*
 * Sends a has-team flag and a list of u6761u76ee entries from server to client. Each entry is a
 * UUID, a dimension ResourceLocation, x, y and z doubles, and a highlight flag. encode and decode
 * must keep the same field order, and handle passes the decoded values to 客户端队伍缓存.更新 on the main
 * thread.
 */
package com.v2t.puellamagi.core.network.packets.s2c;

import com.v2t.puellamagi.client.客户端队伍缓存;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

/**
 * 队伍同步包（Server → Client）：玩家是否在队伍中，以及在线队友的维度、位置与是否高亮。
 */
public record u961fu4f0du540cu6b65u5305(boolean 有队伍, List<u6761u76ee> 队友) {

    /** 一名在线队友 */
    public record u6761u76ee(UUID uuid, ResourceLocation 维度, double x, double y, double z, boolean 高亮) {}

    public static void encode(u961fu4f0du540cu6b65u5305 packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.有队伍);
        // An empty list is still written with a count of zero, so 有队伍 can be true with no
        // teammates listed.
        buf.writeInt(packet.队友.size());
        for (var e : packet.队友) {
            buf.m_130077_(e.uuid());
            buf.m_130085_(e.维度());
            buf.writeDouble(e.x());
            buf.writeDouble(e.y());
            buf.writeDouble(e.z());
            buf.writeBoolean(e.高亮());
        }
    }

    public static u961fu4f0du540cu6b65u5305 decode(FriendlyByteBuf buf) {
        boolean 有队伍 = buf.readBoolean();
        int size = buf.readInt();
        List<u6761u76ee> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so the reads follow the encode order: UUID,
            // dimension, x, y, z, highlight.
            list.add(new u6761u76ee(buf.m_130259_(), buf.m_130281_(),
                    buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readBoolean()));
        }
        return new u961fu4f0du540cu6b65u5305(有队伍, list);
    }

    public static void handle(u961fu4f0du540cu6b65u5305 packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> 客户端队伍缓存.更新(packet.有队伍, packet.队友));
        ctx.get().setPacketHandled(true);
    }
}
