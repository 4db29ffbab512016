/*
 * Ships a batch of block positions and states to the client and applies them to the client world
 * in one pass. The two lists stay paired by index from 从配对构建 through encode, decode and handle. On
 * the wire a leading count is followed by three int coordinates and an int block-state id for each
 * entry.
 */
package com.v2t.puellamagi.core.network.packets.s2c;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * s2c 方块批量更新：复刻开始时把起点方块、复刻中把每帧的方块变化一次性写到客户端世界。
 */
public class u65b9u5757u6279u91cfu66f4u65b0u5305 {

    /** 两个列表按下标一一对应。 */
    private final List<BlockPos> 位置列表;
    private final List<BlockState> 状态列表;

    private u65b9u5757u6279u91cfu66f4u65b0u5305(List<BlockPos> 位置列表, List<BlockState> 状态列表) {
        this.位置列表 = 位置列表;
        this.状态列表 = 状态列表;
    }

    /** 由按下标配对的位置与状态列表构建。 */
    public static u65b9u5757u6279u91cfu66f4u65b0u5305 从配对构建(List<BlockPos> 位置列表, List<BlockState> 状态列表) {
        return new u65b9u5757u6279u91cfu66f4u65b0u5305(位置列表, 状态列表);
    }

    /**
     * Precondition: 状态列表 must be at least as long as 位置列表, because the loop runs over the position
     * count and reads both lists at the same index.
     */
    public static void encode(u65b9u5757u6279u91cfu66f4u65b0u5305 packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.位置列表.size());
        for (int i = 0; i < packet.位置列表.size(); i++) {
            BlockPos pos = packet.位置列表.get(i);
            buf.writeInt(pos.m_123341_());
            buf.writeInt(pos.m_123342_());
            buf.writeInt(pos.m_123343_());
            // The state travels as its numeric block-state id, so client and server must share one
            // id table. Each entry costs 16 bytes, four ints.
            buf.writeInt(Block.m_49956_(packet.状态列表.get(i)));
        }
    }

    public static u65b9u5757u6279u91cfu66f4u65b0u5305 decode(FriendlyByteBuf buf) {
        List<BlockPos> 位置 = new ArrayList<>();
        List<BlockState> 状态 = new ArrayList<>();
        // The count is read first and counted down, so a count of zero or less yields two empty
        // lists.
        for (int n = buf.readInt(); n > 0; n--) {
            位置.add(new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()));
            状态.add(Block.m_49803_(buf.readInt()));
        }
        return new u65b9u5757u6279u91cfu66f4u65b0u5305(位置, 状态);
    }

    public static void handle(u65b9u5757u6279u91cfu66f4u65b0u5305 packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClientLevel level = Minecraft.m_91087_().f_91073_;
                // If no client world is loaded, the whole batch is dropped.
                if (level == null) return;
                for (int i = 0; i < packet.位置列表.size(); i++) {
                    level.m_7731_(packet.位置列表.get(i), packet.状态列表.get(i), 19);
                }
            })
        );
        ctx.get().setPacketHandled(true);
    }
}
