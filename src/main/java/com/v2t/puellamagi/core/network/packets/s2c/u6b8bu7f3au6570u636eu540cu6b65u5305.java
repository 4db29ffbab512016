/*
 * Carries one entity id and its u6b8bu7f3au6570u636e value to the client, where both are handed to
 * u6b8bu7f3au5ba2u6237u7aefu7f13u5b58.更新. encode writes the id and then has the data object write
 * itself with 写入网络. decode reads them back in that same order, so the two methods must change
 * together. handle queues the cache update on the main thread and runs it only on the client side.
 */
package com.v2t.puellamagi.core.network.packets.s2c;

import com.v2t.puellamagi.api.destruction.u6b8bu7f3au6570u636e;
import com.v2t.puellamagi.client.destruction.u6b8bu7f3au5ba2u6237u7aefu7f13u5b58;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务端主动推送某个实体的残缺数据到客户端。
 */
public class u6b8bu7f3au6570u636eu540cu6b65u5305 {

    /**
     * Both fields are set only by the constructor. encode calls 写入网络 on 数据 directly, so 数据 must
     * not be null when the packet is sent.
     */
    private final int 实体ID;
    private final u6b8bu7f3au6570u636e 数据;

    public u6b8bu7f3au6570u636eu540cu6b65u5305(int 实体ID, u6b8bu7f3au6570u636e 数据) {
        this.实体ID = 实体ID;
        this.数据 = 数据;
    }

    // ============================================================
    // 编解码
    // ============================================================

    public static void encode(u6b8bu7f3au6570u636eu540cu6b65u5305 msg, FriendlyByteBuf buf) {
        // The id must come first because decode reads it before calling 读取网络. Swapping the order
        // here would misread everything after it.
        buf.m_130130_(msg.实体ID);
        msg.数据.写入网络(buf);
    }

    public static u6b8bu7f3au6570u636eu540cu6b65u5305 decode(FriendlyByteBuf buf) {
        int id = buf.m_130242_();
        u6b8bu7f3au6570u636e 数据 = u6b8bu7f3au6570u636e.读取网络(buf);
        return new u6b8bu7f3au6570u636eu540cu6b65u5305(id, 数据);
    }

    // ============================================================
    // 客户端 handler
    // ============================================================

    public static void handle(u6b8bu7f3au6570u636eu540cu6b65u5305 msg, Supplier<NetworkEvent.Context> ctx) {
        // The nested lambdas keep the client cache class from being touched unless the current
        // side is the client.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                u6b8bu7f3au5ba2u6237u7aefu7f13u5b58.更新(msg.实体ID, msg.数据);
            })
        );
        // The packet is marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
