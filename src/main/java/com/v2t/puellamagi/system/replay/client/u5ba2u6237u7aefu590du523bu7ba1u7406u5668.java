/*
 * Runs on the client and holds all replay state in static fields. During recording it gathers key,
 * mouse and view-turn events, and each client tick 每tick packs them with movement, slot, facing
 * and crosshair ray into one input frame that it uploads. During replay every server frame packet
 * replaces the current and previous entity frame tables, the locked-player set and the local input
 * frame, then replays the local player's recorded events. The end packet clears all of this and
 * starts the ending protection. Time-deletion state adds fate bodies drawn from frame players that
 * are not locked. 清除 resets everything on logout.
 */
package com.v2t.puellamagi.system.replay.client;

import com.v2t.puellamagi.client.clone.u5206u8eabu9a71u52a8u5668;
import com.v2t.puellamagi.client.phantom.u547du8fd0u8eabu9a71u52a8u5668;
import com.v2t.puellamagi.client.phantom.u5ba2u6237u7aefu547du8fd0u865au5f71u7f13u5b58;
import com.v2t.puellamagi.client.prediction.u9884u6d4bu63e1u624bu4feeu590du5668;
import com.v2t.puellamagi.client.时间删除客户端处理器;
import com.v2t.puellamagi.core.network.packets.c2s.u8f93u5165u5e27u4e0au4f20u5305;
import com.v2t.puellamagi.core.network.packets.s2c.u590du523bu5e27u540cu6b65u5305;
import com.v2t.puellamagi.system.replay.frame.u5b9eu4f53u5e27u6570u636e;
import com.v2t.puellamagi.system.replay.input.u73a9u5bb6u8f93u5165u5e27;
import com.v2t.puellamagi.util.u7f51u7edcu5de5u5177;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockChangedAckPacket;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 客户端复刻管理器 —— 录制时采集本地输入并每 tick 上传一帧；复刻时按服务端帧包回答接管、回放、保护期与命运虚影的查询。
 */
@OnlyIn(Dist.CLIENT)
public final class u5ba2u6237u7aefu590du523bu7ba1u7406u5668 {

    /** 本地玩家开始被复刻后先对齐旧值、不回放输入的 tick 数。 */
    private static final int 过渡保护tick数 = 1;
    /** 复刻结束后锁定视角与准心的 tick 数。 */
    private static final int 结尾保护tick数 = 10;

    /**
     * The recording buffers fill between ticks and are emptied after each upload, so every
     * uploaded frame carries only that tick's events and view samples.
     */
    private static boolean 录制中;
    private static final List<int[]> 键盘事件 = new ArrayList<>();
    private static final List<double[]> 鼠标事件 = new ArrayList<>();
    private static final List<float[]> 视角样本 = new ArrayList<>();
    @Nullable private static HitResult 当前射线结果;

    private static boolean 复刻中;
    /**
     * The frame tables are keyed by entity UUID and refilled in full from each packet. An entity
     * missing from the newest packet therefore drops out.
     */
    private static final Map<UUID, u5b9eu4f53u5e27u6570u636e> 当前帧表 = new HashMap<>();
    private static final Map<UUID, u5b9eu4f53u5e27u6570u636e> 上一帧表 = new HashMap<>();
    private static Set<UUID> 锁定玩家 = Set.of();
    @Nullable private static u73a9u5bb6u8f93u5165u5e27 本地输入帧;
    private static List<float[]> 本地视角样本 = List.of();
    /**
     * Both countdowns drop by one at each tick end in 每tick. A value of 0 means the protection is
     * off.
     */
    private static int 过渡剩余, 结尾剩余;
    private static boolean 重放事件中;

    private static boolean 时删自由;
    private static Map<BlockPos, BlockState> 命运方块 = Map.of();
    /** 帧中未被锁定的玩家：时删中玩家，只以命运身显示。 */
    private static final Set<UUID> 命运身集合 = new HashSet<>();

    private static boolean 分身回放模式, 本体纯帧实验;
    @Nullable private static CameraType 上次视角;

    private u5ba2u6237u7aefu590du523bu7ba1u7406u5668() {}

    // ==================== 录制 ====================

    /** 服务端开始/结束录制本玩家的输入。 */
    public static void 处理录制开关(boolean 开启) {
        // Both turning recording on and turning it off clear the buffers, so events gathered
        // before the switch are never uploaded.
        录制中 = 开启;
        清空录制缓冲();
    }

    public static boolean 是否录制中() {
        return 录制中;
    }

    public static void 添加键盘事件(int key, int scanCode, int action, int modifiers) {
        键盘事件.add(new int[] {key, scanCode, action, modifiers});
    }

    public static void 添加鼠标事件(int button, int action, int modifiers, double 光标X, double 光标Y) {
        鼠标事件.add(new double[] {button, action, modifiers, 光标X, 光标Y});
    }

    /** 录制中一次转动视角的 {yaw增量, pitch增量}。 */
    public static void 采集视角样本(float yaw增量, float pitch增量) {
        视角样本.add(new float[] {yaw增量, pitch增量});
    }

    public static void 设置当前射线结果(@Nullable HitResult 结果) {
        当前射线结果 = 结果;
    }

    private static void 清空录制缓冲() {
        键盘事件.clear();
        鼠标事件.clear();
        视角样本.clear();
        当前射线结果 = null;
    }

    /** 客户端 tick 末：录制中上传本 tick 的输入帧；保护期倒计时；分身回放模式下视角切换时刷新相机。 */
    public static void 每tick() {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer 玩家 = mc.f_91074_;
        if (录制中 && 玩家 != null) {
            Input 输入 = 玩家.f_108618_;
            // The event lists are copied because 清空录制缓冲 clears the live lists right after the
            // send, and the frame needs its own contents.
            u73a9u5bb6u8f93u5165u5e27 帧 = new u73a9u5bb6u8f93u5165u5e27(输入.f_108567_, 输入.f_108566_, 输入.f_108572_,
                    输入.f_108573_, 玩家.m_20142_(), 玩家.m_150109_().f_35977_, 玩家.m_146908_(), 玩家.m_146909_(),
                    当前射线结果, new ArrayList<>(键盘事件), new ArrayList<>(鼠标事件));
            u7f51u7edcu5de5u5177.发送给服务端(new u8f93u5165u5e27u4e0au4f20u5305(帧, new ArrayList<>(视角样本)));
            清空录制缓冲();
        }
        if (过渡剩余 > 0) 过渡剩余--;
        if (结尾剩余 > 0) 结尾剩余--;
        CameraType 视角 = mc.f_91066_.m_92176_();
        // The clone camera is refreshed only when the perspective actually changes, not on every
        // tick.
        if (视角 != 上次视角) {
            上次视角 = 视角;
            if (分身回放模式) u5206u8eabu9a71u52a8u5668.刷新相机();
        }
    }

    // ==================== 复刻 ====================

    /** 收到帧包：结束包（无实体帧也无输入帧）结束复刻，否则换上本帧数据并重放本地玩家本帧的按键与鼠标事件。 */
    public static void 处理帧包(u590du523bu5e27u540cu6b65u5305 包) {
        if (包.是否结束()) {
            结束复刻();
            return;
        }
        // The lock state is read before the tables are replaced, so the check below can spot the
        // step from unlocked to locked.
        boolean 之前锁定 = 本地被锁定();
        boolean 刚开始 = !复刻中;
        复刻中 = true;
        // Any new frame cancels an ending protection that is still counting down.
        结尾剩余 = 0;
        填表(当前帧表, 包.获取当前帧());
        填表(上一帧表, 包.获取上一帧());
        锁定玩家 = 包.获取被锁定玩家();
        Minecraft mc = Minecraft.m_91087_();
        UUID 本地 = mc.f_91074_ == null ? null : mc.f_91074_.m_20148_();
        本地输入帧 = 包.获取输入帧().get(本地);
        本地视角样本 = 包.获取视角样本().getOrDefault(本地, List.of());
        // Only the step into being locked starts the transition. For that one tick 本地玩家是否输入回放中 is
        // false, so no events are replayed while old values are aligned.
        if (!之前锁定 && 本地被锁定()) 过渡剩余 = 过渡保护tick数;
        if (刚开始 && 分身回放模式 && mc.f_91074_ != null && mc.f_91073_ != null) {
            u5206u8eabu9a71u52a8u5668.确保分身(mc.f_91074_, mc.f_91073_);
        }
        if (时删自由) 更新命运虚影();
        // Events are replayed last, after the tables, the lock set and the local frame are all
        // updated, so any code they trigger sees the new frame.
        if (本地玩家是否输入回放中()) 重放事件(本地输入帧);
    }

    private static void 填表(Map<UUID, u5b9eu4f53u5e27u6570u636e> 表, List<u5b9eu4f53u5e27u6570u636e> 帧列表) {
        表.clear();
        for (u5b9eu4f53u5e27u6570u636e 帧 : 帧列表) 表.put(帧.获取UUID(), 帧);
    }

    /** 把录到的按键与鼠标按钮事件按原顺序送回原版输入处理（期间输入闸门放行）。 */
    private static void 重放事件(u73a9u5bb6u8f93u5165u5e27 输入) {
        Minecraft mc = Minecraft.m_91087_();
        long 窗口 = mc.m_91268_().m_85439_();
        重放事件中 = true;
        for (int[] e : 输入.获取键盘事件()) mc.f_91068_.m_90893_(窗口, e[0], e[1], e[2], e[3]);
        for (double[] e : 输入.获取鼠标事件()) mc.f_91067_.m_91530_(窗口, (int) e[0], (int) e[1], (int) e[2]);
        重放事件中 = false;
    }

    /** 复刻结束：清空帧数据；本地玩家曾被输入回放时进入结尾保护（锁定最后回放的视角）；确认 C2S 闸门拦下的方块预测序号。 */
    private static void 结束复刻() {
        // This must be read before 清空复刻帧, because 本地被锁定 needs 复刻中 and 锁定玩家, which that call
        // resets.
        boolean 曾输入回放 = 本地被锁定() && !本体纯帧实验;
        清空复刻帧();
        if (曾输入回放) 结尾剩余 = 结尾保护tick数;
        int 序号 = u9884u6d4bu63e1u624bu4feeu590du5668.取出待修复序号();
        ClientPacketListener 连接 = Minecraft.m_91087_().m_91403_();
        // A negative sequence means nothing is pending. Otherwise the acknowledgement packet is
        // handled locally, as if it had come from the server.
        if (序号 >= 0 && 连接 != null) new ClientboundBlockChangedAckPacket(序号).m_5797_(连接);
        if (时删自由) 结束时删();
        u5206u8eabu9a71u52a8u5668.清除();
    }

    private static void 清空复刻帧() {
        复刻中 = false;
        当前帧表.clear();
        上一帧表.clear();
        锁定玩家 = Set.of();
        本地输入帧 = null;
        本地视角样本 = List.of();
        过渡剩余 = 0;
    }

    private static boolean 本地被锁定() {
        LocalPlayer 玩家 = Minecraft.m_91087_().f_91074_;
        // Requiring 复刻中 stops a stale lock set from counting outside a replay.
        return 复刻中 && 玩家 != null && 锁定玩家.contains(玩家.m_20148_());
    }

    /** 本地玩家被复刻（或结尾保护中）：视角与移动由回放接管。 */
    public static boolean 是否需要接管() {
        return 本地被锁定() || 结尾剩余 > 0;
    }

    public static boolean 本地玩家是否输入回放中() {
        // Events replay only when the local player is locked, the pure-frame mode is off, the
        // transition tick is over and a frame exists. Failing any one of these skips the replay.
        return 本地被锁定() && !本体纯帧实验 && 过渡剩余 == 0 && 本地输入帧 != null;
    }

    public static boolean 本体是否纯帧回放中(UUID 本体) {
        return 本体纯帧实验 && 复刻中 && 锁定玩家.contains(本体) && 当前帧表.containsKey(本体);
    }

    public static boolean 是否过渡保护中() {
        return 本地被锁定() && 过渡剩余 > 0;
    }

    public static boolean 是否结尾保护中() {
        return 结尾剩余 > 0;
    }

    public static boolean 是否正在重放事件() {
        return 重放事件中;
    }

    /** 本帧有该实体的帧且它不是时删中玩家（时删中玩家由命运身显示）。 */
    public static boolean 实体是否被控制(UUID 实体) {
        return 当前帧表.containsKey(实体) && !命运身集合.contains(实体);
    }

    public static boolean 实体是否被锁定玩家(UUID 实体) {
        return 锁定玩家.contains(实体);
    }

    @Nullable
    public static u5b9eu4f53u5e27u6570u636e 获取当前帧(UUID 实体) {
        return 当前帧表.get(实体);
    }

    @Nullable
    public static u5b9eu4f53u5e27u6570u636e 获取上一帧(UUID 实体) {
        return 上一帧表.get(实体);
    }

    @Nullable
    public static u73a9u5bb6u8f93u5165u5e27 获取本地玩家输入帧() {
        return 本地输入帧;
    }

    public static float 获取视角插值YRot(float partialTick) {
        return 视角插值(partialTick, 0);
    }

    public static float 获取视角插值XRot(float partialTick) {
        return 视角插值(partialTick, 1);
    }

    /** 从上一 tick 的朝向起按本帧样本逐个累加，partialTick 为 1 时到达本帧朝向；没有输入帧为 NaN。 */
    private static float 视角插值(float partialTick, int 轴) {
        // Example with yaw samples [2, 3] and frame yaw 10: the start is 10 − 5 = 5. At
        // partialTick 0.5 progress is 1.0, which adds 2 to give 7. At 0.75 progress is 1.5, which
        // gives 7 + 3 × 0.5 = 8.5. At 1 the result is 10.
        if (本地输入帧 == null) return Float.NaN;
        float 角度 = 轴 == 0 ? 本地输入帧.获取YRot() : 本地输入帧.获取XRot();
        for (float[] s : 本地视角样本) 角度 -= s[轴];
        // Clamping keeps progress between 0 and the sample count. With no samples the loop never
        // runs and the frame angle is returned unchanged.
        float 进度 = Math.max(0f, Math.min(1f, partialTick)) * 本地视角样本.size();
        for (int i = 0; i < 本地视角样本.size() && 进度 > 0; i++, 进度 -= 1) {
            角度 += 本地视角样本.get(i)[轴] * Math.min(1f, 进度);
        }
        return 角度;
    }

    /** 旧位置对齐当前位置，渲染不再从旧位置补间。 */
    public static void 同步位置旧值(LocalPlayer 玩家) {
        玩家.f_19854_ = 玩家.m_20185_();
        玩家.f_19855_ = 玩家.m_20186_();
        玩家.f_19856_ = 玩家.m_20189_();
    }

    // ==================== 时删 ====================

    /** 服务端告知本玩家已时删：自由行动，记下命运方块并忽略这些位置的区段更新。 */
    public static void 处理时删(Map<BlockPos, BlockState> 方块) {
        时删自由 = true;
        命运方块 = 方块;
        // The blocked positions are passed as a new list, separate from the key set of the map.
        时间删除客户端处理器.添加忽略方块(new ArrayList<>(方块.keySet()));
        时间删除客户端处理器.处理进入时删();
        更新命运虚影();
    }

    public static boolean 是否时间删除自由() {
        return 时删自由;
    }

    /** 帧中未被锁定的玩家是时删中玩家：其帧与命运方块写入命运虚影缓存，再同步命运身。 */
    private static void 更新命运虚影() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        命运身集合.clear();
        for (UUID id : 当前帧表.keySet()) {
            // Only players that are in the frame, not locked and present in the client level
            // become fate bodies. Unlocked frame entities missing from the level are skipped.
            if (!锁定玩家.contains(id) && level != null && level.m_46003_(id) != null) 命运身集合.add(id);
        }
        // Copies are filtered down to fate-body ids for the cache, and the main frame tables stay
        // whole.
        Map<UUID, u5b9eu4f53u5e27u6570u636e> 当前 = new HashMap<>(当前帧表), 上一 = new HashMap<>(上一帧表);
        当前.keySet().retainAll(命运身集合);
        上一.keySet().retainAll(命运身集合);
        u5ba2u6237u7aefu547du8fd0u865au5f71u7f13u5b58.更新(当前, 上一, 命运方块);
        u547du8fd0u8eabu9a71u52a8u5668.同步命运身集合();
    }

    private static void 结束时删() {
        时删自由 = false;
        命运方块 = Map.of();
        命运身集合.clear();
        u5ba2u6237u7aefu547du8fd0u865au5f71u7f13u5b58.清除全部();
        u547du8fd0u8eabu9a71u52a8u5668.清除全部();
        时间删除客户端处理器.清空忽略方块();
    }

    // ==================== 分身验证命令的模式 ====================

    public static boolean 是否分身回放模式() {
        return 分身回放模式;
    }

    public static boolean 是否本体纯帧实验() {
        return 本体纯帧实验;
    }

    /** /pmclone replay：切换分身回放模式，返回新状态。 */
    public static boolean 切换分身回放模式() {
        // The assignment expression yields the new value, so the caller gets the state after the
        // toggle.
        return 分身回放模式 = !分身回放模式;
    }

    /** /pmclone pureframe：切换本体纯帧实验，返回新状态。 */
    public static boolean 切换本体纯帧实验() {
        return 本体纯帧实验 = !本体纯帧实验;
    }

    /** 登出时清空全部状态。 */
    public static void 清除() {
        录制中 = false;
        清空录制缓冲();
        清空复刻帧();
        结尾剩余 = 0;
        // Time deletion is ended without checking 时删自由, so logout always clears the fate-body
        // caches and the ignored blocks.
        结束时删();
        u5206u8eabu9a71u52a8u5668.清除();
        u9884u6d4bu63e1u624bu4feeu590du5668.清除();
        分身回放模式 = false;
        本体纯帧实验 = false;
        上次视角 = null;
    }
}
