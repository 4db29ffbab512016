/*
 * Sends one replay frame group from server to client. It holds a group id, current and previous
 * entity frames, per-player input frames, per-player view samples and the locked players. Encode
 * writes each part with a leading int count, and puts UUIDs and nested sample counts in the same
 * order decode reads them. handle passes the packet to the client replay manager on the client's
 * main thread. 是否结束 marks a packet with no entity frames and no input frames as the end.
 */
package com.v2t.puellamagi.core.network.packets.s2c;

import com.v2t.puellamagi.system.replay.client.u5ba2u6237u7aefu590du523bu7ba1u7406u5668;
import com.v2t.puellamagi.system.replay.frame.u5b9eu4f53u5e27u6570u636e;
import com.v2t.puellamagi.system.replay.input.u73a9u5bb6u8f93u5165u5e27;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * s2c 复刻帧同步：本帧与上一帧的实体帧、玩家输入帧、本帧视角样本和被锁定玩家。
 * <p>实体帧与输入帧都为空即复刻结束（帧驱动器也会发只有输入帧的包，那不是结束）。
 */
public class u590du523bu5e27u540cu6b65u5305 {

    private final int 组ID;
    private final List<u5b9eu4f53u5e27u6570u636e> 当前帧;
    private final List<u5b9eu4f53u5e27u6570u636e> 上一帧;
    private final Map<UUID, u73a9u5bb6u8f93u5165u5e27> 输入帧;
    private final Map<UUID, List<float[]>> 视角样本;
    private final Set<UUID> 被锁定玩家;

    public u590du523bu5e27u540cu6b65u5305(int 组ID, List<u5b9eu4f53u5e27u6570u636e> 当前帧, List<u5b9eu4f53u5e27u6570u636e> 上一帧,
            Map<UUID, u73a9u5bb6u8f93u5165u5e27> 输入帧, Map<UUID, List<float[]>> 视角样本, Set<UUID> 被锁定玩家) {
        this.组ID = 组ID;
        this.当前帧 = 当前帧;
        this.上一帧 = 上一帧;
        this.输入帧 = 输入帧;
        this.视角样本 = 视角样本;
        this.被锁定玩家 = 被锁定玩家;
    }

    /** 结束包：没有实体帧也没有输入帧。 */
    public u590du523bu5e27u540cu6b65u5305(int 组ID, List<u5b9eu4f53u5e27u6570u636e> 当前帧, List<u5b9eu4f53u5e27u6570u636e> 上一帧) {
        // The short constructor fills input, samples and locked players with immutable empty
        // collections. With an empty current frame list, the packet therefore counts as ending.
        this(组ID, 当前帧, 上一帧, Map.of(), Map.of(), Set.of());
    }

    public static void encode(u590du523bu5e27u540cu6b65u5305 packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.组ID);
        写帧列表(buf, packet.当前帧);
        写帧列表(buf, packet.上一帧);
        buf.writeInt(packet.输入帧.size());
        // Map iteration order is not fixed, but each entry writes its UUID and input together, so
        // decode still pairs them correctly.
        packet.输入帧.forEach((id, input) -> {
            buf.m_130077_(id);
            input.写入(buf);
        });
        buf.writeInt(packet.视角样本.size());
        // Each player entry writes its UUID, then a sample count, then yaw and pitch float pairs.
        // Two samples take 4 + 2 × 8 = 20 bytes after the UUID.
        packet.视角样本.forEach((id, samples) -> {
            buf.m_130077_(id);
            buf.writeInt(samples.size());
            for (float[] s : samples) {
                buf.writeFloat(s[0]);
                buf.writeFloat(s[1]);
            }
        });
        buf.writeInt(packet.被锁定玩家.size());
        // The locked set is written as a count followed by one UUID per player.
        for (UUID id : packet.被锁定玩家) buf.m_130077_(id);
    }

    public static u590du523bu5e27u540cu6b65u5305 decode(FriendlyByteBuf buf) {
        int 组ID = buf.readInt();
        List<u5b9eu4f53u5e27u6570u636e> 当前 = 读帧列表(buf);
        List<u5b9eu4f53u5e27u6570u636e> 上一 = 读帧列表(buf);
        Map<UUID, u73a9u5bb6u8f93u5165u5e27> 输入 = new HashMap<>();
        // Decoded collections are always new mutable HashMap and HashSet instances, whatever the
        // sender used.
        for (int n = buf.readInt(); n > 0; n--) 输入.put(buf.m_130259_(), u73a9u5bb6u8f93u5165u5e27.读取(buf));
        Map<UUID, List<float[]>> 样本 = new HashMap<>();
        for (int n = buf.readInt(); n > 0; n--) {
            UUID id = buf.m_130259_();
            List<float[]> list = new ArrayList<>();
            // The inner countdown reads exactly the sample count that encode wrote for this
            // player.
            for (int k = buf.readInt(); k > 0; k--) list.add(new float[] {buf.readFloat(), buf.readFloat()});
            样本.put(id, list);
        }
        Set<UUID> 锁定 = new HashSet<>();
        for (int n = buf.readInt(); n > 0; n--) 锁定.add(buf.m_130259_());
        return new u590du523bu5e27u540cu6b65u5305(组ID, 当前, 上一, 输入, 样本, 锁定);
    }

    private static void 写帧列表(FriendlyByteBuf buf, List<u5b9eu4f53u5e27u6570u636e> 帧列表) {
        buf.writeInt(帧列表.size());
        // Each frame serialises itself. The leading count lets 读帧列表 know how many to read.
        for (u5b9eu4f53u5e27u6570u636e 帧 : 帧列表) 帧.写入(buf);
    }

    private static List<u5b9eu4f53u5e27u6570u636e> 读帧列表(FriendlyByteBuf buf) {
        List<u5b9eu4f53u5e27u6570u636e> list = new ArrayList<>();
        for (int n = buf.readInt(); n > 0; n--) list.add(u5b9eu4f53u5e27u6570u636e.读取(buf));
        return list;
    }

    /** 客户端交给客户端复刻管理器。 */
    public static void handle(u590du523bu5e27u540cu6b65u5305 packet, Supplier<NetworkEvent.Context> ctx) {
        // The nested supplier keeps the client manager behind a lambda that DistExecutor runs only
        // on the client dist.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> u5ba2u6237u7aefu590du523bu7ba1u7406u5668.处理帧包(packet)));
        ctx.get().setPacketHandled(true);
    }

    /** 实体帧与输入帧都为空：复刻结束。 */
    public boolean 是否结束() {
        // Previous frames, samples and locked players do not affect this check. A packet with only
        // input frames does not end the replay.
        return 当前帧.isEmpty() && 输入帧.isEmpty();
    }

    /**
     * The getters return the stored collections directly, not copies.
     */
    public List<u5b9eu4f53u5e27u6570u636e> 获取当前帧() { return 当前帧; }
    public Map<UUID, u73a9u5bb6u8f93u5165u5e27> 获取输入帧() { return 输入帧; }
    public List<u5b9eu4f53u5e27u6570u636e> 获取上一帧() { return 上一帧; }
    public Map<UUID, List<float[]>> 获取视角样本() { return 视角样本; }
    public Set<UUID> 获取被锁定玩家() { return 被锁定玩家; }
}
