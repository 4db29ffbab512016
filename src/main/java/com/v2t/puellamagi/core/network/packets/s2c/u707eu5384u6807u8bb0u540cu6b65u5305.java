/*
 * Sends a list of u6761u76ee entries and passes the decoded list to 客户端灾厄标记缓存.更新标记 on the main
 * thread. Each entry holds a target UUID, a position, a dimension id and two floats. encode writes
 * an int count and then the seven fields of each entry. decode reads the count and then the fields
 * in exactly the same order.
 */
package com.v2t.puellamagi.core.network.packets.s2c;

import com.v2t.puellamagi.client.客户端灾厄标记缓存;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

/**
 * s2c 广播灾厄可见标记快照。
 *
 * <p>只携带基础数值与维度。</p>
 */
public class u707eu5384u6807u8bb0u540cu6b65u5305 {

    public record u6761u76ee(UUID 目标UUID, double x, double y, double z, ResourceLocation 维度, float 强度,
            float 易损) {}

    private final List<u6761u76ee> 标记列表;

    public u707eu5384u6807u8bb0u540cu6b65u5305(List<u6761u76ee> 标记列表) {
        this.标记列表 = 标记列表;
    }

    public static void encode(u707eu5384u6807u8bb0u540cu6b65u5305 packet, FriendlyByteBuf buf) {
        // The count header tells decode how many times to loop. An empty list writes just 0 and
        // decodes to an empty list.
        buf.writeInt(packet.标记列表.size());
        for (var e : packet.标记列表) {
            buf.m_130077_(e.目标UUID);
            buf.writeDouble(e.x);
            buf.writeDouble(e.y);
            buf.writeDouble(e.z);
            buf.m_130085_(e.维度);
            buf.writeFloat(e.强度);
            buf.writeFloat(e.易损);
        }
    }

    public static u707eu5384u6807u8bb0u540cu6b65u5305 decode(FriendlyByteBuf buf) {
        int size = buf.readInt();
        List<u6761u76ee> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so these reads follow the record's field
            // order and match encode. For example, three entries cost 4 count bytes plus 3 × 32
            // bytes of doubles and floats, before the UUIDs and dimension ids.
            list.add(new u6761u76ee(
                buf.m_130259_(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble(),
                buf.m_130281_(),
                buf.readFloat(),
                buf.readFloat()
            ));
        }
        return new u707eu5384u6807u8bb0u540cu6b65u5305(list);
    }

    public static void handle(u707eu5384u6807u8bb0u540cu6b65u5305 packet, Supplier<NetworkEvent.Context> ctx) {
        // The decoded list itself is handed over, not rebuilt.
        ctx.get().enqueueWork(() -> 客户端灾厄标记缓存.更新标记(packet.标记列表));
        ctx.get().setPacketHandled(true);
    }
}
