/*
 * Holds the merged result of several users' recordings: a per-frame list of entity states, block
 * and block-entity change lists, merged start and end world snapshots, start and end player
 * snapshots, per-user input frames, mouse samples, pre-recording state and held keys, a last-state
 * NBT cache, influence marks, and the sets of recorders and recorded entities. Every field is
 * final and set once by the constructor. The getters return the stored collections themselves, so
 * a change made through a returned map or list changes this object. Frame lookups check their
 * bounds and return null when out of range, and each user's frame range is half-open.
 */
package com.v2t.puellamagi.system.replay.recording;

import com.v2t.puellamagi.system.ability.time.epitaph.u5f71u54cdu6807u8bb0u8868;
import com.v2t.puellamagi.system.ability.time.epitaph.u5f71u54cdu8bb0u5f55;
import com.v2t.puellamagi.system.ability.time.epitaph.u65b9u5757u53d8u5316u5e27;
import com.v2t.puellamagi.system.ability.time.epitaph.u65b9u5757u5b9eu4f53u53d8u5316u5e27;
import com.v2t.puellamagi.system.replay.frame.u5b9eu4f53u5e27u6570u636e;
import com.v2t.puellamagi.system.replay.input.u5f55u5236u521du59cbu72b6u6001;
import com.v2t.puellamagi.system.replay.input.u73a9u5bb6u8f93u5165u5e27;
import com.v2t.puellamagi.system.replay.snapshot.u4e16u754cu5febu7167;
import com.v2t.puellamagi.system.replay.snapshot.u73a9u5bb6u5febu7167;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/**
 * 合并录制数据 — 多个使用者的录制结果合并后的存储。
 * <p>包含所有使用者的帧数据、方块变化与快照、玩家快照表（起点+结束）、输入数据、影响标记等。
 * <p>帧范围基于归一化帧索引 → 存储为 UUID->int[2] 映射。
 */
public class u5408u5e76u5f55u5236u6570u636e {

    // ==================== 实体帧数据 ====================
    /** 每帧: Map<实体UUID, 实体帧数据>（合并后的总帧列表） */
    private final List<Map<UUID, u5b9eu4f53u5e27u6570u636e>> 帧列表;

    /** 总帧数 */
    private final int 总帧数;

    // ==================== 方块数据 ====================
    /** 方块变化帧列表 */
    private final List<u65b9u5757u53d8u5316u5e27> 方块变化列表;

    /** 方块实体变化帧列表 */
    private final List<u65b9u5757u5b9eu4f53u53d8u5316u5e27> 方块实体变化列表;

    /** 合并起点世界快照（所有使用者的快照合并） */
    private final u4e16u754cu5febu7167 合并快照;

    /** 合并结束世界快照（所有使用者结束状态合并） */
    private final u4e16u754cu5febu7167 合并结束世界快照;

    // ==================== 玩家快照 ====================
    /** 玩家快照表: UUID -> u73a9u5bb6u5febu7167（录制起点的玩家状态） */
    private final Map<UUID, u73a9u5bb6u5febu7167> 玩家快照表;

    /** 结束快照表: UUID -> u73a9u5bb6u5febu7167（录制结束时的玩家状态） */
    private final Map<UUID, u73a9u5bb6u5febu7167> 结束快照表;

    // ==================== 输入数据 ====================
    /** 输入数据: UUID -> 逐帧输入列表 */
    private final Map<UUID, List<u73a9u5bb6u8f93u5165u5e27>> 玩家输入表;

    /** 鼠标样本: UUID -> 逐帧的鼠标样本列表 */
    private final Map<UUID, List<List<float[]>>> 鼠标样本表;

    /** 录制前初始状态 — 使用者UUID -> u5f55u5236u521du59cbu72b6u6001 */
    private final Map<UUID, u5f55u5236u521du59cbu72b6u6001> 初始状态表;

    /** 录制前已按住的按键 — 使用者UUID -> 按键名列表 */
    private final Map<UUID, List<String>> 玩家初始按键表;

    /** 每个UUID上次状态的NBT缓存 */
    private final Map<UUID, CompoundTag> 上次状态NBT缓存;

    // ==================== 影响标记 ====================
    /** 影响标记表 */
    private final u5f71u54cdu6807u8bb0u8868 标记表;

    /** 影响记录 */
    private final u5f71u54cdu8bb0u5f55 影响;

    // ==================== 多使用者信息 ====================
    /** 录制者集合 */
    private final Set<UUID> 录制者集合;

    /** 被录制实体集合 */
    private final Set<UUID> 被录制实体集合;

    /** 每个使用者的帧范围: userUUID -> int[]{startFrame, endFrame}（基于归一化帧索引） */
    private final Map<UUID, int[]> 使用者帧范围;

    /** 录制中心坐标（合并后的中心位置） */
    private final Vec3 录制中心;

    /** 所属维度 */
    private final ServerLevel 维度;

    /**
     * Stores each argument by reference, with no null checks and no copies, so the caller keeps
     * sharing the mutable lists, maps and sets. Any later change the caller makes to them shows up
     * through the getters and through 帧在录制范围内.
     */
    public u5408u5e76u5f55u5236u6570u636e(List<Map<UUID, u5b9eu4f53u5e27u6570u636e>> 帧列表,
                         int 总帧数,
                         List<u65b9u5757u53d8u5316u5e27> 方块变化列表,
                         List<u65b9u5757u5b9eu4f53u53d8u5316u5e27> 方块实体变化列表,
                         u4e16u754cu5febu7167 合并快照,
                         u4e16u754cu5febu7167 合并结束世界快照,
                         Map<UUID, u73a9u5bb6u5febu7167> 玩家快照表,
                         Map<UUID, u73a9u5bb6u5febu7167> 结束快照表,
                         Map<UUID, List<u73a9u5bb6u8f93u5165u5e27>> 玩家输入表,
                         Map<UUID, List<List<float[]>>> 鼠标样本表,
                         Map<UUID, u5f55u5236u521du59cbu72b6u6001> 初始状态表,
                         Map<UUID, List<String>> 玩家初始按键表,
                         Map<UUID, CompoundTag> 上次状态NBT缓存,
                         u5f71u54cdu6807u8bb0u8868 标记表,
                         u5f71u54cdu8bb0u5f55 影响,
                         Set<UUID> 录制者集合,
                         Set<UUID> 被录制实体集合,
                         Map<UUID, int[]> 使用者帧范围,
                         Vec3 录制中心,
                         ServerLevel 维度) {
        this.帧列表 = 帧列表;
        this.总帧数 = 总帧数;
        this.方块变化列表 = 方块变化列表;
        this.方块实体变化列表 = 方块实体变化列表;
        this.合并快照 = 合并快照;
        this.合并结束世界快照 = 合并结束世界快照;
        this.玩家快照表 = 玩家快照表;
        this.结束快照表 = 结束快照表;
        this.玩家输入表 = 玩家输入表;
        this.鼠标样本表 = 鼠标样本表;
        this.初始状态表 = 初始状态表;
        this.玩家初始按键表 = 玩家初始按键表;
        this.上次状态NBT缓存 = 上次状态NBT缓存;
        this.标记表 = 标记表;
        this.影响 = 影响;
        this.录制者集合 = 录制者集合;
        this.被录制实体集合 = 被录制实体集合;
        this.使用者帧范围 = 使用者帧范围;
        this.录制中心 = 录制中心;
        this.维度 = 维度;
    }

    // ==================== 实体帧数据 ====================

    @Nullable
    public Map<UUID, u5b9eu4f53u5e27u6570u636e> 获取帧(int frameIndex) {
        // The bounds check uses the list's actual size, not the separately stored 总帧数, so the two
        // values can differ without this method noticing. A negative index or an index equal to
        // the size returns null instead of throwing IndexOutOfBoundsException. For example, with
        // 20 frames, index 19 returns the last map and index 20 returns null.
        if (frameIndex < 0 || frameIndex >= 帧列表.size()) return null;
        return 帧列表.get(frameIndex);
    }

    @Nullable
    public u5b9eu4f53u5e27u6570u636e 获取实体帧(int frameIndex, UUID entityUUID) {
        // Returns null in two cases: the index is out of range, or the frame has no entry for this
        // entity. A caller cannot tell the two cases apart from the result.
        Map<UUID, u5b9eu4f53u5e27u6570u636e> frame = 获取帧(frameIndex);
        return frame != null ? frame.get(entityUUID) : null;
    }

    /**
     * Returns the count given to the constructor, not 帧列表.size(), so it is not updated if the
     * shared list later grows or shrinks.
     */
    public int 获取总帧数() {
        return 总帧数;
    }

    // ==================== 方块数据 ====================

    public List<u65b9u5757u53d8u5316u5e27> 获取方块变化列表() {
        return 方块变化列表;
    }

    public List<u65b9u5757u5b9eu4f53u53d8u5316u5e27> 获取方块实体变化列表() {
        return 方块实体变化列表;
    }

    /**
     * Returns the merged start-of-recording world snapshot, the counterpart of 获取结束世界快照.
     */
    public u4e16u754cu5febu7167 获取起点快照() {
        return 合并快照;
    }

    // ==================== 玩家快照 ====================

    public Map<UUID, u73a9u5bb6u5febu7167> 获取玩家快照表() {
        return 玩家快照表;
    }

    public Map<UUID, u73a9u5bb6u5febu7167> 获取结束快照表() {
        return 结束快照表;
    }

    public u4e16u754cu5febu7167 获取结束世界快照() {
        return 合并结束世界快照;
    }

    // ==================== 输入数据 ====================

    public Map<UUID, List<u73a9u5bb6u8f93u5165u5e27>> 获取玩家输入表() {
        return 玩家输入表;
    }

    public Map<UUID, List<List<float[]>>> 获取鼠标样本表() {
        return 鼠标样本表;
    }

    public Map<UUID, u5f55u5236u521du59cbu72b6u6001> 获取初始状态表() {
        return 初始状态表;
    }

    public Map<UUID, List<String>> 获取玩家初始按键表() {
        return 玩家初始按键表;
    }

    /**
     * Goes through Map.get, so a user with no recorded initial state gives null rather than an
     * exception.
     */
    @Nullable
    public u5f55u5236u521du59cbu72b6u6001 获取初始状态(UUID userUUID) {
        return 初始状态表.get(userUUID);
    }

    @Nullable
    public List<String> 获取初始按键(UUID userUUID) {
        return 玩家初始按键表.get(userUUID);
    }

    // ==================== NBT缓存 ====================

    public Map<UUID, CompoundTag> 获取上次状态NBT缓存() {
        return 上次状态NBT缓存;
    }

    // ==================== 影响数据 ====================

    public u5f71u54cdu6807u8bb0u8868 获取标记表() {
        return 标记表;
    }

    public u5f71u54cdu8bb0u5f55 获取影响() {
        return 影响;
    }

    public Set<UUID> 获取录制者集合() {
        return 录制者集合;
    }

    public Set<UUID> 获取被录制实体集合() {
        return 被录制实体集合;
    }

    /**
     * Returns the live map, and the int arrays inside it are mutable. Writing to an array's
     * elements changes what 帧在录制范围内 reports for that user.
     */
    public Map<UUID, int[]> 获取使用者帧范围() {
        return 使用者帧范围;
    }

    /**
     * 判断某帧是否在指定使用者的录制区间内。
     * 使用归一化帧索引进行范围检查。
     *
     * @param userUUID   使用者UUID
     * @param frameIndex 归一化帧索引（0-based）
     * @return 如果在范围内返回 true
     */
    public boolean 帧在录制范围内(UUID userUUID, int frameIndex) {
        // A user with no entry in the map is treated as never recording, so the result is false
        // for every frame index.
        int[] range = 使用者帧范围.get(userUUID);
        if (range == null) return false;
        // The range is half-open, with the start included and the end excluded. For {10, 25},
        // frames 10 and 24 give true, while 9 and 25 give false. The check reads only the first
        // two elements, so each array needs at least two.
        return frameIndex >= range[0] && frameIndex < range[1];
    }

    // ==================== 其他 ====================

    public Vec3 获取录制中心() {
        return 录制中心;
    }

    public ServerLevel 获取维度() {
        return 维度;
    }
}
