/*
 * Carries one skill slot press or release from client to server. Encode and decode handle slot,
 * pressed flag and held ticks in the same order. handle queues the work onto the server thread and
 * passes those values to the skill manager for the sending player.
 */
package com.v2t.puellamagi.core.network.packets.c2s;

import com.v2t.puellamagi.system.skill.技能管理器;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * 技能按键包（Client → Server）：技能槽位的按下或松开，及按住的 tick 数。
 */
public record u6280u80fdu6309u952eu5305(int 槽位, boolean 按下, int 按住tick) {

    public static void encode(u6280u80fdu6309u952eu5305 packet, FriendlyByteBuf buf) {
        // Field order is slot, pressed flag, held ticks. Decode reads back in that order because
        // Java evaluates constructor arguments left to right.
        buf.m_130130_(packet.槽位);
        buf.writeBoolean(packet.按下);
        buf.m_130130_(packet.按住tick);
    }

    public static u6280u80fdu6309u952eu5305 decode(FriendlyByteBuf buf) {
        return new u6280u80fdu6309u952eu5305(buf.m_130242_(), buf.readBoolean(), buf.m_130242_());
    }

    public static void handle(u6280u80fdu6309u952eu5305 packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // If there is no sending player, the packet is dropped.
            if (player != null) 技能管理器.按键(player, packet.槽位, packet.按下, packet.按住tick);
        });
        // Marked handled at once; the real work runs later in the queued task.
        ctx.setPacketHandled(true);
    }
}
