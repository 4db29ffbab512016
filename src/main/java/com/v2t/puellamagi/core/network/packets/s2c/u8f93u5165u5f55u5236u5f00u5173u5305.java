/*
 * Carries one on/off flag from server to client as a single boolean and passes it to
 * u5ba2u6237u7aefu590du523bu7ba1u7406u5668.处理录制开关 on the client main thread.
 */
package com.v2t.puellamagi.core.network.packets.s2c;

import com.v2t.puellamagi.system.replay.client.u5ba2u6237u7aefu590du523bu7ba1u7406u5668;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * s2c 输入录制开关：服务端录制到该玩家时开启，录制结束时关闭；开启期间客户端每 tick 上传输入帧。
 */
public class u8f93u5165u5f55u5236u5f00u5173u5305 {

    private final boolean 开启;

    public u8f93u5165u5f55u5236u5f00u5173u5305(boolean 开启) {
        this.开启 = 开启;
    }

    public static void encode(u8f93u5165u5f55u5236u5f00u5173u5305 packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.开启);
    }

    public static u8f93u5165u5f55u5236u5f00u5173u5305 decode(FriendlyByteBuf buf) {
        return new u8f93u5165u5f55u5236u5f00u5173u5305(buf.readBoolean());
    }

    /** 客户端交给客户端复刻管理器。 */
    public static void handle(u8f93u5165u5f55u5236u5f00u5173u5305 packet, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers the switch to the main thread, and DistExecutor keeps the client-only
        // manager from loading on a dedicated server.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> u5ba2u6237u7aefu590du523bu7ba1u7406u5668.处理录制开关(packet.开启)));
        ctx.get().setPacketHandled(true);
    }

    /**
     * A read-only view of the flag; handle reads the field directly.
     */
    public boolean 是否开启() {
        return 开启;
    }
}
