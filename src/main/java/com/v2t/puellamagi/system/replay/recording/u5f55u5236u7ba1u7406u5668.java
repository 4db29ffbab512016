/*
 * Records one player's surroundings frame by frame so they can be replayed. Each server tick,
 * every entity within 32 blocks of the recorder's bounding box goes into a frame, with its state
 * NBT only when it differs from the last stored tag. Block changes inside the same box are logged
 * with the current frame index and the operator slot, and each position keeps its state from
 * before its first change. Players who enter get a start snapshot and a packet that starts their
 * client's input uploads, which arrive through 接收输入. When the frame budget fills or the recorder
 * leaves the level, 结束录制 aligns the inputs to frames and builds the merged result in 最近录制; all
 * state is static, so only one recording runs at a time.
 */
package com.v2t.puellamagi.system.replay.recording;

import com.v2t.puellamagi.core.network.packets.s2c.u8f93u5165u5f55u5236u5f00u5173u5305;
import com.v2t.puellamagi.system.ability.time.epitaph.u5f71u54cdu6807u8bb0u8868;
import com.v2t.puellamagi.system.ability.time.epitaph.u5f71u54cdu8bb0u5f55;
import com.v2t.puellamagi.system.ability.time.epitaph.u65b9u5757u53d8u5316u5e27;
import com.v2t.puellamagi.system.replay.frame.u5b9eu4f53u5e27u6570u636e;
import com.v2t.puellamagi.system.replay.input.u73a9u5bb6u8f93u5165u5e27;
import com.v2t.puellamagi.system.replay.snapshot.u4e16u754cu5febu7167;
import com.v2t.puellamagi.system.replay.snapshot.u73a9u5bb6u5febu7167;
import com.v2t.puellamagi.util.u7f51u7edcu5de5u5177;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 录制管理器 —— 以一名玩家为中心录制：每 tick 采集范围内实体帧，捕获范围内方块变化（带操作者），
 * 记录玩家起点/结束快照并收集其客户端上传的输入；结束时产出合并录制数据。同一时刻只有一个录制。
 */
public final class u5f55u5236u7ba1u7406u5668 {

    /** 录制范围：录制者碰撞箱向外这么多格内的实体与方块。 */
    private static final double 录制范围 = 32.0;

    /**
     * Null while idle. 开始录制 sets it, and 结束录制 clears it before building the result.
     */
    @Nullable private static 录制 当前录制;
    /**
     * Holds the result of the last finished recording until the next one ends; null until a
     * recording has ended.
     */
    @Nullable private static u5408u5e76u5f55u5236u6570u636e 最近录制;
    /** 当前操作者：单槽位，不嵌套。 */
    @Nullable private static UUID 当前操作者;

    private u5f55u5236u7ba1u7406u5668() {}

    /** 进行中的一次录制。 */
    private static final class 录制 {
        /**
         * Looked up again each tick through 范围(), so the box follows the player instead of staying
         * at 中心.
         */
        final UUID 录制者;
        final ServerLevel 维度;
        /**
         * The recorder's position when recording starts; it is only passed into the result and
         * never moves the capture box.
         */
        final Vec3 中心;
        final u5f55u5236u6570u636e 数据;
        /**
         * Last tag stored per entity, compared against each tick's tag; at the end it holds every
         * entity's latest stored tag.
         */
        final Map<UUID, CompoundTag> 上次状态NBT = new HashMap<>();
        /**
         * Every entity that has appeared in any frame; add() returning true is how a first
         * appearance is detected.
         */
        final Set<UUID> 被录制实体 = new HashSet<>();
        /**
         * Filled only for players, together with 起始帧, so its keys also choose whose end snapshots
         * and aligned inputs are built.
         */
        final Map<UUID, u73a9u5bb6u5febu7167> 起点快照 = new HashMap<>();
        /** 玩家首次入帧的帧索引，其上传的第 k 个输入帧对应帧 起始帧 + k。 */
        final Map<UUID, Integer> 起始帧 = new HashMap<>();
        /**
         * Both per-player lists are appended in the same 接收输入 call, so index k of one matches
         * index k of the other.
         */
        final Map<UUID, List<u73a9u5bb6u8f93u5165u5e27>> 输入 = new HashMap<>();
        final Map<UUID, List<List<float[]>>> 样本 = new HashMap<>();
        /** 变化过的位置 → 首次变化前的状态。 */
        final Map<BlockPos, BlockState> 起点方块 = new LinkedHashMap<>();
        /**
         * Kept in capture order, each tagged with the frame index current at the time.
         */
        final List<u65b9u5757u53d8u5316u5e27> 方块变化 = new ArrayList<>();

        /**
         * The frame store starts at the level's game time and holds at most 最大帧数 frames.
         */
        录制(ServerPlayer 玩家, int 最大帧数) {
            录制者 = 玩家.m_20148_();
            维度 = 玩家.m_284548_();
            中心 = 玩家.m_20182_();
            数据 = new u5f55u5236u6570u636e(维度.m_46467_(), 最大帧数);
        }

        /**
         * Inflates the recorder's current box by 32 on every side; null when the recorder is not a
         * player in 维度, which callers treat as the signal to stop.
         */
        @Nullable
        AABB 范围() {
            Player 玩家 = 维度.m_46003_(录制者);
            return 玩家 == null ? null : 玩家.m_20191_().m_82400_(录制范围);
        }
    }

    /** 开始以该玩家为中心录制指定秒数；已有录制时返回 false。 */
    public static boolean 开始录制(ServerPlayer 玩家, int 秒数) {
        // A running recording is never replaced; the caller gets false and the old one continues.
        if (当前录制 != null) return false;
        // 20 ticks per second, so 10 seconds gives a budget of 200 frames.
        当前录制 = new 录制(玩家, 秒数 * 20);
        return true;
    }

    public static boolean 有活跃录制() {
        return 当前录制 != null;
    }

    /** 最近一次结束的录制。 */
    @Nullable
    public static u5408u5e76u5f55u5236u6570u636e 获取最近录制() {
        return 最近录制;
    }

    /** 每个服务端 tick 末采集一帧；录满或录制者不在维度中时结束。 */
    public static void 每tick() {
        录制 r = 当前录制;
        if (r == null) return;
        AABB 范围 = r.范围();
        // With the recorder gone, the recording ends with the frames collected so far and no frame
        // is added for this tick.
        if (范围 == null) {
            结束录制();
            return;
        }
        // The index the frame built below will get, e.g. 0 on the first tick, because it equals
        // the frame count before it is added.
        int 帧索引 = r.数据.获取总帧数();
        Map<UUID, u5b9eu4f53u5e27u6570u636e> 帧 = new LinkedHashMap<>();
        // No excluded entity and an always-true filter, so the recorder itself lands in every
        // frame and gets a start snapshot like any other player.
        for (Entity e : r.维度.m_6249_(null, 范围, 实体 -> true)) {
            UUID id = e.m_20148_();
            CompoundTag nbt = u5b9eu4f53u5e27u6570u636e.采集状态NBT(e);
            CompoundTag 上次 = r.上次状态NBT.get(id);
            // An entity seen for the first time always counts as changed, so its first frame
            // always carries full NBT; later frames carry null until the tag differs.
            boolean 变化 = 上次 == null || !u5b9eu4f53u5e27u6570u636e.NBT相同(nbt, 上次);
            if (变化) r.上次状态NBT.put(id, nbt);
            帧.put(id, u5b9eu4f53u5e27u6570u636e.采集(e, 变化 ? nbt : null));
            // Runs once per entity per recording, so a player who leaves and re-enters keeps the
            // first snapshot, start frame and start packet.
            if (r.被录制实体.add(id) && e instanceof ServerPlayer sp) {
                r.起点快照.put(id, u73a9u5bb6u5febu7167.从玩家采集(sp));
                // 对齐输入 subtracts this index to map frames to uploads: a player first seen in frame
                // 5 has upload 0 matched to frame 5.
                r.起始帧.put(id, 帧索引);
                u7f51u7edcu5de5u5177.发送给玩家(sp, new u8f93u5165u5f55u5236u5f00u5173u5305(true));
            }
        }
        // The frame is added even when no entity is in range, so frame indices always match ticks.
        r.数据.添加帧(帧);
        // Stops right after the tick whose frame makes the store report full.
        if (r.数据.已满()) 结束录制();
    }

    /** 收下被录制玩家的客户端上传的一帧输入与视角样本。 */
    public static void 接收输入(ServerPlayer 玩家, u73a9u5bb6u8f93u5165u5e27 输入帧, List<float[]> 视角样本) {
        录制 r = 当前录制;
        // Uploads while idle, or from players who never appeared in a frame, are dropped.
        if (r == null || !r.起始帧.containsKey(玩家.m_20148_())) return;
        // Stored in arrival order; upload k is treated as belonging to frame 起始帧 + k.
        r.输入.computeIfAbsent(玩家.m_20148_(), k -> new ArrayList<>()).add(输入帧);
        r.样本.computeIfAbsent(玩家.m_20148_(), k -> new ArrayList<>()).add(视角样本);
    }

    /** 记录录制范围内的一次方块变化（带当前操作者），并保留该位置首次变化前的状态。 */
    public static void 捕获方块变化(ServerLevel level, BlockPos pos, BlockState 旧状态, BlockState 新状态) {
        录制 r = 当前录制;
        // Changes in any other level are ignored.
        if (r == null || level != r.维度) return;
        AABB 范围 = r.范围();
        // Tests the block's centre point against the recorder's current box.
        if (范围 == null || !范围.m_82393_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5)) return;
        // Keeps only the earliest old state: if a position goes stone→dirt→air, stone is kept as
        // its start state.
        r.起点方块.putIfAbsent(pos, 旧状态);
        // Uses the current frame count, i.e. the index the next frame from 每tick will get; the
        // operator may be null.
        r.方块变化.add(new u65b9u5757u53d8u5316u5e27(r.数据.获取总帧数(), pos, 旧状态, 新状态, 当前操作者));
    }

    /**
     * Overwrites any operator already set, so a caller must clear it after its own block changes.
     */
    public static void 设置当前操作者(UUID 玩家) {
        当前操作者 = 玩家;
    }

    public static void 清除当前操作者() {
        当前操作者 = null;
    }

    /** 结束录制：通知客户端停止录输入，采集结束快照，产出合并录制数据。 */
    private static void 结束录制() {
        // Returns at once when nothing is recording, so a second call has no effect.
        录制 r = 当前录制;
        if (r == null) return;
        // Cleared before the result is built, so 有活跃录制 is already false and a new recording can
        // start.
        当前录制 = null;
        int 总帧数 = r.数据.获取总帧数();
        List<Map<UUID, u5b9eu4f53u5e27u6570u636e>> 帧列表 = new ArrayList<>();
        // Copies frames 0 to 总帧数 − 1 into a list in frame order.
        for (int i = 0; i < 总帧数; i++) 帧列表.add(r.数据.获取帧(i));

        Map<BlockPos, BlockState> 结束方块 = new LinkedHashMap<>();
        // End states are read from the world now, for exactly the positions in the start map and
        // in the same order.
        for (BlockPos pos : r.起点方块.keySet()) 结束方块.put(pos, r.维度.m_8055_(pos));

        Map<UUID, u73a9u5bb6u5febu7167> 结束快照 = new HashMap<>();
        Map<UUID, List<u73a9u5bb6u8f93u5165u5e27>> 输入表 = new HashMap<>();
        Map<UUID, List<List<float[]>>> 样本表 = new HashMap<>();
        // Players no longer in the recorder's level get no end snapshot and no stop packet, but
        // their inputs are still aligned.
        for (UUID id : r.起点快照.keySet()) {
            if (r.维度.m_46003_(id) instanceof ServerPlayer sp) {
                结束快照.put(id, u73a9u5bb6u5febu7167.从玩家采集(sp));
                u7f51u7edcu5de5u5177.发送给玩家(sp, new u8f93u5165u5f55u5236u5f00u5173u5305(false));
            }
            对齐输入(r, id, 帧列表, 输入表, 样本表);
        }

        // Mutable copies, holding one recorder and one frame range [0, 总帧数] that covers the whole
        // recording.
        Set<UUID> 录制者集合 = new HashSet<>(Set.of(r.录制者));
        Map<UUID, int[]> 帧范围 = new HashMap<>(Map.of(r.录制者, new int[] {0, 总帧数}));
        // The live maps and lists of the recording are passed on as they are, without copying; the
        // other containers start empty.
        最近录制 = new u5408u5e76u5f55u5236u6570u636e(帧列表, 总帧数, r.方块变化, new ArrayList<>(),
                new u4e16u754cu5febu7167(r.起点方块), new u4e16u754cu5febu7167(结束方块), r.起点快照, 结束快照,
                输入表, 样本表, new HashMap<>(), new HashMap<>(), r.上次状态NBT, new u5f71u54cdu6807u8bb0u8868(),
                new u5f71u54cdu8bb0u5f55(), 录制者集合, r.被录制实体, 帧范围, r.中心, r.维度);
    }

    /**
     * 把玩家上传的输入按帧对齐：帧 i 取第 i - 起始帧 个上传；没有上传的帧若玩家在帧中，补一个只带朝向的合成帧，否则为 null。
     */
    private static void 对齐输入(录制 r, UUID id, List<Map<UUID, u5b9eu4f53u5e27u6570u636e>> 帧列表,
            Map<UUID, List<u73a9u5bb6u8f93u5165u5e27>> 输入表, Map<UUID, List<List<float[]>>> 样本表) {
        // Always present, because 起始帧 is filled together with 起点快照, whose keys drive the calls.
        int 起始 = r.起始帧.get(id);
        // Empty when the player's client sent nothing.
        List<u73a9u5bb6u8f93u5165u5e27> 上传 = r.输入.getOrDefault(id, List.of());
        List<List<float[]>> 上传样本 = r.样本.getOrDefault(id, List.of());
        List<u73a9u5bb6u8f93u5165u5e27> 输入 = new ArrayList<>();
        List<List<float[]>> 样本 = new ArrayList<>();
        for (int i = 0; i < 帧列表.size(); i++) {
            // With 起始 = 5, frame 7 takes upload 2, and frames 0 to 4 give a negative k and fall to
            // the synthetic branch.
            int k = i - 起始;
            u5b9eu4f53u5e27u6570u636e 帧 = 帧列表.get(i).get(id);
            // Uploads past the last frame are dropped, and frames past the last upload are filled
            // in below.
            if (k >= 0 && k < 上传.size()) {
                输入.add(上传.get(k));
                // Same index as the input because both lists grow together in 接收输入.
                样本.add(上传样本.get(k));
            } else {
                // The synthetic frame copies only the player's yaw and pitch from frame i; each
                // list still ends up with exactly one entry per frame.
                输入.add(帧 != null ? u73a9u5bb6u8f93u5165u5e27.合成(帧.获取YRot(), 帧.获取XRot()) : null);
                // An empty sample list keeps sample entries aligned with input entries.
                样本.add(List.of());
            }
        }
        输入表.put(id, 输入);
        样本表.put(id, 样本);
    }
}
