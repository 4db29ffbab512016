/*
 * Carries one tick of a recording player's input and that tick's view samples from client to
 * server. Encode writes the input frame, then a sample count, then two floats per sample; decode
 * reads them back in the same order. handle passes both to the recording manager on the server
 * thread.
 */
package com.v2t.puellamagi.core.network.packets.c2s;

import com.v2t.puellamagi.system.replay.input.u73a9u5bb6u8f93u5165u5e27;
import com.v2t.puellamagi.system.replay.recording.u5f55u5236u7ba1u7406u5668;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * c2s 输入帧上传：录制中客户端每 tick 上传一帧输入和本 tick 的视角样本（{yaw增量, pitch增量}）。
 */
public class u8f93u5165u5e27u4e0au4f20u5305 {

    private final u73a9u5bb6u8f93u5165u5e27 输入帧;
    private final List<float[]> 视角样本;

    public u8f93u5165u5e27u4e0au4f20u5305(u73a9u5bb6u8f93u5165u5e27 输入帧, List<float[]> 视角样本) {
        this.输入帧 = 输入帧;
        this.视角样本 = 视角样本;
    }

    public static void encode(u8f93u5165u5e27u4e0au4f20u5305 packet, FriendlyByteBuf buf) {
        packet.输入帧.写入(buf);
        // An int count comes first, so three samples take 4 + 3 × 8 = 28 bytes after the input
        // frame.
        buf.writeInt(packet.视角样本.size());
        for (float[] s : packet.视角样本) {
            // Only the first two floats of each sample are written, so every sample array needs at
            // least two entries.
            buf.writeFloat(s[0]);
            buf.writeFloat(s[1]);
        }
    }

    public static u8f93u5165u5e27u4e0au4f20u5305 decode(FriendlyByteBuf buf) {
        u73a9u5bb6u8f93u5165u5e27 输入帧 = u73a9u5bb6u8f93u5165u5e27.读取(buf);
        List<float[]> 样本 = new ArrayList<>();
        // The loop counts down from the read count. A count of 0 gives an empty list.
        for (int n = buf.readInt(); n > 0; n--) 样本.add(new float[] {buf.readFloat(), buf.readFloat()});
        return new u8f93u5165u5e27u4e0au4f20u5305(输入帧, 样本);
    }

    public static void handle(u8f93u5165u5e27u4e0au4f20u5305 packet, Supplier<NetworkEvent.Context> ctx) {
        // The sender is read before queuing and captured for the task. A null sender makes the
        // task do nothing.
        ServerPlayer 玩家 = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            if (玩家 != null) u5f55u5236u7ba1u7406u5668.接收输入(玩家, packet.输入帧, packet.视角样本);
        });
        ctx.get().setPacketHandled(true);
    }
}
