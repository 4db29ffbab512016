/*
 * Moves a player's settings, held as a CompoundTag, from server to client. encode and decode write
 * and read the tag as one whole. handle loads it, on the main thread, into the local player's
 * 玩家设置能力 capability through 从NBT读取.
 */
package com.v2t.puellamagi.core.network.packets.s2c;

import com.v2t.puellamagi.api.settings.Iu73a9u5bb6u8bbeu7f6e;
import com.v2t.puellamagi.core.registry.ModCapabilities;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * 玩家设置同步包（Server → Client）
 * <p>
 * 推送完整设置到客户端
 */
public class u73a9u5bb6u8bbeu7f6eu540cu6b65u5305 {

    private final CompoundTag 数据;

    public u73a9u5bb6u8bbeu7f6eu540cu6b65u5305(CompoundTag data) {
        this.数据 = data;
    }

    public static void encode(u73a9u5bb6u8bbeu7f6eu540cu6b65u5305 packet, FriendlyByteBuf buf) {
        buf.m_130079_(packet.数据);
    }

    public static u73a9u5bb6u8bbeu7f6eu540cu6b65u5305 decode(FriendlyByteBuf buf) {
        return new u73a9u5bb6u8bbeu7f6eu540cu6b65u5305(buf.m_130260_());
    }

    public static void handle(u73a9u5bb6u8bbeu7f6eu540cu6b65u5305 packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // If no local player exists yet, the packet is dropped. If the player lacks the
            // capability, ifPresent below skips it as well. In neither case are the settings kept
            // for later.
            if (mc.f_91074_ == null) return;

            mc.f_91074_.getCapability(ModCapabilities.玩家设置能力).ifPresent(cap -> {
                cap.从NBT读取(packet.数据);
            });
        });
        ctx.setPacketHandled(true);
    }
}
