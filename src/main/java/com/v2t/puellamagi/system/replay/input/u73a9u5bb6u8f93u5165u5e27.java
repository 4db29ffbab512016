/*
 * Stores one client tick of a player's input for replay and sends it over the network. It holds
 * movement axes, jump, sneak and sprint flags, the selected slot, facing, the crosshair ray
 * reduced to plain values, and that tick's key and mouse events. The public constructor builds a
 * frame from a live HitResult. 合成 builds an empty synthetic frame, and 读取 rebuilds a frame from a
 * buffer in the exact field order that 写入 uses.
 */
package com.v2t.puellamagi.system.replay.input;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 玩家输入帧 —— 录制中客户端一 tick 的输入：移动、冲刺、槽位、朝向、准心射线和本 tick 的按键/鼠标事件。
 */
public final class u73a9u5bb6u8f93u5165u5e27 {

    /** 射线类型：0 其他（未命中），1 方块，2 实体。 */
    public static final int 射线其他 = 0, 射线方块 = 1, 射线实体 = 2;

    private final float 前后输入, 左右输入;
    private final boolean 跳跃, 潜行, 冲刺, 合成帧;
    private final int 选中槽位;
    private final float yRot, xRot;
    /**
     * The ray type decides which of the following ray fields mean something: the entity id only
     * for an entity hit, the block position and face only for a block hit.
     */
    private final int 射线类型, 射线实体ID;
    private final double 射线X, 射线Y, 射线Z;
    private final BlockPos 射线方块位置;
    private final Direction 射线朝向;
    /** 键盘事件：{key, scanCode, action, modifiers} */
    private final List<int[]> 键盘事件;
    /** 鼠标事件：{button, action, modifiers, cursorX, cursorY} */
    private final List<double[]> 鼠标事件;

    /** 客户端采集：射线由准心结果得出（null 视为未命中）。 */
    public u73a9u5bb6u8f93u5165u5e27(float 前后输入, float 左右输入, boolean 跳跃, boolean 潜行, boolean 冲刺,
            int 选中槽位, float yRot, float xRot, @Nullable HitResult 射线,
            List<int[]> 键盘事件, List<double[]> 鼠标事件) {
        // A null ray counts as a miss: type 0, entity id 0, zero location, origin block position
        // and face UP. An entity hit gets type 2 even though its location is still kept.
        this(前后输入, 左右输入, 跳跃, 潜行, 冲刺, false, 选中槽位, yRot, xRot,
                射线 instanceof EntityHitResult ? 射线实体
                        : 射线 != null && 射线.m_6662_() == HitResult.Type.BLOCK ? 射线方块 : 射线其他,
                射线 instanceof EntityHitResult e ? e.m_82443_().m_19879_() : 0,
                射线 != null ? 射线.m_82450_() : Vec3.f_82478_,
                射线 instanceof BlockHitResult b ? b.m_82425_() : BlockPos.f_121853_,
                射线 instanceof BlockHitResult b ? b.m_82434_() : Direction.UP,
                键盘事件, 鼠标事件);
    }

    private u73a9u5bb6u8f93u5165u5e27(float 前后输入, float 左右输入, boolean 跳跃, boolean 潜行, boolean 冲刺,
            boolean 合成帧, int 选中槽位, float yRot, float xRot, int 射线类型, int 射线实体ID, Vec3 射线位置,
            BlockPos 射线方块位置, Direction 射线朝向, List<int[]> 键盘事件, List<double[]> 鼠标事件) {
        this.前后输入 = 前后输入;
        this.左右输入 = 左右输入;
        this.跳跃 = 跳跃;
        this.潜行 = 潜行;
        this.冲刺 = 冲刺;
        this.合成帧 = 合成帧;
        this.选中槽位 = 选中槽位;
        this.yRot = yRot;
        this.xRot = xRot;
        this.射线类型 = 射线类型;
        this.射线实体ID = 射线实体ID;
        this.射线X = 射线位置.f_82479_;
        this.射线Y = 射线位置.f_82480_;
        this.射线Z = 射线位置.f_82481_;
        this.射线方块位置 = 射线方块位置;
        this.射线朝向 = 射线朝向;
        this.键盘事件 = 键盘事件;
        this.鼠标事件 = 鼠标事件;
    }

    /** 服务端补齐客户端没有上传的 tick：无移动、无事件，只带朝向；不改槽位。 */
    public static u73a9u5bb6u8f93u5165u5e27 合成(float yRot, float xRot) {
        // The synthetic flag is true and the slot is 0, so readers can tell these frames apart by
        // 是否合成帧 instead of trusting the slot.
        return new u73a9u5bb6u8f93u5165u5e27(0, 0, false, false, false, true, 0, yRot, xRot,
                射线其他, 0, Vec3.f_82478_, BlockPos.f_121853_, Direction.UP, List.of(), List.of());
    }

    /** 重建准心结果：方块射线为命中，其余为未命中（实体射线由调用方按实体 ID 重建）。 */
    public HitResult 重建射线结果() {
        Vec3 位置 = new Vec3(射线X, 射线Y, 射线Z);
        // An entity ray is also rebuilt here as a miss at the stored location, because only the
        // block type produces a hit.
        return 射线类型 == 射线方块
                ? new BlockHitResult(位置, 射线朝向, 射线方块位置, false)
                : BlockHitResult.m_82426_(位置, 射线朝向, 射线方块位置);
    }

    public void 写入(FriendlyByteBuf buf) {
        buf.writeFloat(前后输入);
        buf.writeFloat(左右输入);
        buf.writeBoolean(跳跃);
        buf.writeBoolean(潜行);
        buf.writeBoolean(冲刺);
        buf.writeBoolean(合成帧);
        // The slot and the ray type are each written as one byte, so both must fit in a signed
        // byte, and 读取 reads them back as signed bytes.
        buf.writeByte(选中槽位);
        buf.writeFloat(yRot);
        buf.writeFloat(xRot);
        buf.writeByte(射线类型);
        buf.writeInt(射线实体ID);
        buf.writeDouble(射线X);
        buf.writeDouble(射线Y);
        buf.writeDouble(射线Z);
        buf.writeInt(射线方块位置.m_123341_());
        buf.writeInt(射线方块位置.m_123342_());
        buf.writeInt(射线方块位置.m_123343_());
        // The face is sent as its ordinal and read back by index into Direction.values().
        buf.writeByte(射线朝向.ordinal());
        buf.writeInt(键盘事件.size());
        for (int[] e : 键盘事件) {
            // Each keyboard event sends exactly four ints and each mouse event exactly five
            // doubles, matching the array layouts noted on the fields.
            for (int i = 0; i < 4; i++) buf.writeInt(e[i]);
        }
        buf.writeInt(鼠标事件.size());
        for (double[] e : 鼠标事件) {
            for (int i = 0; i < 5; i++) buf.writeDouble(e[i]);
        }
    }

    public static u73a9u5bb6u8f93u5165u5e27 读取(FriendlyByteBuf buf) {
        float 前后 = buf.readFloat(), 左右 = buf.readFloat();
        boolean 跳跃 = buf.readBoolean(), 潜行 = buf.readBoolean(), 冲刺 = buf.readBoolean(), 合成 = buf.readBoolean();
        int 槽位 = buf.readByte();
        float yRot = buf.readFloat(), xRot = buf.readFloat();
        int 类型 = buf.readByte(), 实体ID = buf.readInt();
        Vec3 位置 = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        BlockPos 方块 = new BlockPos(buf.readInt(), buf.readInt(), buf.readInt());
        Direction 朝向 = Direction.values()[buf.readByte()];
        List<int[]> 键盘 = new ArrayList<>();
        // Each list is prefixed with its count, and a count of zero or less gives an empty list.
        for (int n = buf.readInt(); n > 0; n--) {
            键盘.add(new int[] {buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt()});
        }
        List<double[]> 鼠标 = new ArrayList<>();
        for (int n = buf.readInt(); n > 0; n--) {
            鼠标.add(new double[] {buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble()});
        }
        return new u73a9u5bb6u8f93u5165u5e27(前后, 左右, 跳跃, 潜行, 冲刺, 合成, 槽位, yRot, xRot, 类型, 实体ID, 位置, 方块, 朝向,
                键盘, 鼠标);
    }

    public float 获取前后输入() { return 前后输入; }
    public float 获取左右输入() { return 左右输入; }
    public boolean 是否跳跃() { return 跳跃; }
    public boolean 是否潜行() { return 潜行; }
    public boolean 是否冲刺() { return 冲刺; }
    public boolean 是否合成帧() { return 合成帧; }
    public int 获取选中槽位() { return 选中槽位; }
    public float 获取YRot() { return yRot; }
    public float 获取XRot() { return xRot; }
    public int 获取射线类型() { return 射线类型; }
    public int 获取射线实体ID() { return 射线实体ID; }
    public double 获取射线X() { return 射线X; }
    public double 获取射线Y() { return 射线Y; }
    public double 获取射线Z() { return 射线Z; }
    /**
     * The stored list is returned as it is, not as a copy.
     */
    public List<int[]> 获取键盘事件() { return 键盘事件; }
    public List<double[]> 获取鼠标事件() { return 鼠标事件; }
}
