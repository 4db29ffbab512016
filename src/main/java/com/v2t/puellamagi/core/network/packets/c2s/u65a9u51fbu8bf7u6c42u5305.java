/*
 * Carries a slash request from client to server: a launch direction as three doubles, then the cut
 * angle and sweep angle as floats. handle queues the work onto the server thread and passes the
 * values to the slash manager for the sending player.
 */
package com.v2t.puellamagi.core.network.packets.c2s;

import com.v2t.puellamagi.system.ability.slash.u65a9u51fbu7ba1u7406u5668;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * 斩击请求包（Client → Server）：甩动的发射方向、切割角度（弧度）与划线角度（度）。
 */
public record u65a9u51fbu8bf7u6c42u5305(Vec3 发射方向, float 切割角度, float 划线角度) {

    public static void encode(u65a9u51fbu8bf7u6c42u5305 packet, FriendlyByteBuf buf) {
        // The body is 3 × 8 + 2 × 4 = 32 bytes: x, y, z, then the two angles.
        buf.writeDouble(packet.发射方向.f_82479_);
        buf.writeDouble(packet.发射方向.f_82480_);
        buf.writeDouble(packet.发射方向.f_82481_);
        buf.writeFloat(packet.切割角度);
        buf.writeFloat(packet.划线角度);
    }

    public static u65a9u51fbu8bf7u6c42u5305 decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the doubles are read as x, y, z before the
        // two floats, matching encode.
        return new u65a9u51fbu8bf7u6c42u5305(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
                buf.readFloat(), buf.readFloat());
    }

    public static void handle(u65a9u51fbu8bf7u6c42u5305 packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // If there is no sending player, the request is dropped.
            if (player != null) u65a9u51fbu7ba1u7406u5668.处理斩击请求(player, packet.发射方向, packet.切割角度, packet.划线角度);
        });
        ctx.setPacketHandled(true);
    }
}
