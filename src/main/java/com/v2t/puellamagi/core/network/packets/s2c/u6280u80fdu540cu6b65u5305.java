/*
 * Sends one player's skill-capability tag from server to client, written and read as the UUID
 * first and then the tag. The client handler updates the open-skill cache for any player. It loads
 * the tag into a real capability only when the UUID is the local player's own.
 */
package com.v2t.puellamagi.core.network.packets.s2c;

import com.v2t.puellamagi.client.客户端技能开启缓存;
import com.v2t.puellamagi.system.skill.技能能力;
import com.v2t.puellamagi.util.能力工具;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * 技能同步包（Server → Client）：某玩家的技能能力全量数据；本人写入能力，所有客户端更新开启缓存。
 */
public record u6280u80fdu540cu6b65u5305(UUID 玩家, CompoundTag 数据) {

    public static void encode(u6280u80fdu540cu6b65u5305 packet, FriendlyByteBuf buf) {
        buf.m_130077_(packet.玩家);
        buf.m_130079_(packet.数据);
    }

    public static u6280u80fdu540cu6b65u5305 decode(FriendlyByteBuf buf) {
        return new u6280u80fdu540cu6b65u5305(buf.m_130259_(), buf.m_130260_());
    }

    public static void handle(u6280u80fdu540cu6b65u5305 packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // A throwaway 技能能力 is built only to read the open set, so data for other players never
            // reaches a live capability.
            技能能力 数据 = new 技能能力();
            数据.deserializeNBT(packet.数据);
            客户端技能开启缓存.更新(packet.玩家, 数据.获取开启集合());
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(packet.玩家)) {
                能力工具.获取技能能力(mc.f_91074_).ifPresent(cap -> cap.deserializeNBT(packet.数据));
            }
        });
        ctx.setPacketHandled(true);
    }
}
