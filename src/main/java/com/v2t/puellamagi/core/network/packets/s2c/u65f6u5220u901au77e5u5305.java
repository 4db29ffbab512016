/*
 * Sends a map of block positions to states to a single client and hands it to
 * u5ba2u6237u7aefu590du523bu7ba1u7406u5668.处理时删 on the client main thread. The wire form is a
 * count, then x, y, z and a block-state id for each entry, the same layout as the batch
 * block-update packet.
 */
package com.v2t.puellamagi.core.network.packets.s2c;

import com.v2t.puellamagi.system.replay.client.u5ba2u6237u7aefu590du523bu7ba1u7406u5668;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * s2c 时删通知：告诉被时删的玩家它已自由行动，并带上命运方块（录制结束时变化过的方块的状态）。
 */
public class u65f6u5220u901au77e5u5305 {

    private final Map<BlockPos, BlockState> 命运方块;

    public u65f6u5220u901au77e5u5305(Map<BlockPos, BlockState> 命运方块) {
        this.命运方块 = 命运方块;
    }

    public static void encode(u65f6u5220u901au77e5u5305 packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.命运方块.size());
        packet.命运方块.forEach((pos, state) -> {
            buf.writeInt(pos.m_123341_());
            buf.writeInt(pos.m_123342_());
            buf.writeInt(pos.m_123343_());
            buf.writeInt(Block.m_49956_(state));
        });
    }

    public static u65f6u5220u901au77e5u5305 decode(FriendlyByteBuf buf) {
        // A LinkedHashMap keeps entries in wire order, which is the iteration order of the map the
        // sender passed in. A position repeated in the buffer keeps its last state.
        Map<BlockPos, BlockState> 方块 = new LinkedHashMap<>();
        for (int n = buf.readInt(); n > 0; n--) {
            方块.put(new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()), Block.m_49803_(buf.readInt()));
        }
        return new u65f6u5220u901au77e5u5305(方块);
    }

    /** 客户端交给客户端复刻管理器。 */
    public static void handle(u65f6u5220u901au77e5u5305 packet, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor confines the call to the client side, so the client-only manager is loaded
        // only there.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> u5ba2u6237u7aefu590du523bu7ba1u7406u5668.处理时删(packet.命运方块)));
        ctx.get().setPacketHandled(true);
    }
}
