/*
 * Collects one recording's frames in order, each frame a map from entity UUID to that entity's
 * frame data, with an optional cap on how many frames are kept. Frames are added only through 添加帧,
 * which refuses once the cap is reached. Reads can go by frame index, by entity within a frame, or
 * across all frames for a single entity's trajectory.
 */
package com.v2t.puellamagi.system.replay.recording;

import com.v2t.puellamagi.system.replay.frame.u5b9eu4f53u5e27u6570u636e;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * 录制数据 — 一次录制产出的逐帧记录。
 * <p>包含逐帧实体状态（每帧可含多个实体）和元数据。
 */
public class u5f55u5236u6570u636e {

    /** 录制开始时间 */
    private final long 起始时间;

    /** 逐帧实体状态列表（每帧: Map<实体UUID, 实体帧数据>） */
    private final List<Map<UUID, u5b9eu4f53u5e27u6570u636e>> 帧列表;

    /** 录制最大总帧数（不大于0表示不限） */
    private final int 最大帧数;

    /**
     * A cap of zero or below means there is no limit. The frame list always starts empty, so 为空 is
     * true until the first add.
     */
    public u5f55u5236u6570u636e(long 起始时间, int 最大帧数) {
        this.起始时间 = 起始时间;
        this.最大帧数 = 最大帧数;
        this.帧列表 = new ArrayList<>();
    }

    /**
     * 添加一帧全部实体状态。
     *
     * @param 帧数据 本帧所有实体的状态
     * @return 是否已添加（false=已达最大帧数）
     */
    public boolean 添加帧(Map<UUID, u5b9eu4f53u5e27u6570u636e> 帧数据) {
        // For example, with a cap of 100, the 101st call returns false and leaves the list
        // unchanged. With a cap of 0, every call is accepted.
        if (最大帧数 > 0 && 帧列表.size() >= 最大帧数) {
            return false; // 已达最大帧数
        }
        帧列表.add(帧数据);
        return true;
    }

    /**
     * 获取指定帧的所有实体数据。
     *
     * @param frameIndex 帧索引
     * @return 本帧实体数据，frameIndex 越界返回 null
     */
    @Nullable
    public Map<UUID, u5b9eu4f53u5e27u6570u636e> 获取帧(int frameIndex) {
        if (frameIndex < 0 || frameIndex >= 帧列表.size()) {
            return null;
        }
        return 帧列表.get(frameIndex);
    }

    /**
     * 获取指定帧中特定实体的数据。
     *
     * @param frameIndex 帧索引
     * @param entityUUID 实体UUID
     * @return 该实体的帧数据，不存在返回 null
     */
    @Nullable
    public u5b9eu4f53u5e27u6570u636e 获取实体帧(int frameIndex, UUID entityUUID) {
        Map<UUID, u5b9eu4f53u5e27u6570u636e> frame = 获取帧(frameIndex);
        return frame != null ? frame.get(entityUUID) : null;
    }

    /**
     * 获取指定实体的完整轨迹。
     *
     * @param entityUUID 实体UUID
     * @return 按帧排列的该实体状态列表（不存在的帧跳过）
     */
    public List<u5b9eu4f53u5e27u6570u636e> 获取实体轨迹(UUID entityUUID) {
        List<u5b9eu4f53u5e27u6570u636e> trajectory = new ArrayList<>();
        // Walks the frames in order and skips any frame without this entity. The trajectory's
        // positions therefore need not match frame indices: an entity missing from frame 2 has
        // frame 3's data at position 2.
        for (Map<UUID, u5b9eu4f53u5e27u6570u636e> frame : 帧列表) {
            u5b9eu4f53u5e27u6570u636e data = frame.get(entityUUID);
            if (data != null) {
                trajectory.add(data);
            }
        }
        return trajectory;
    }

    // ==================== 录制元数据 ====================

    public long 获取起始时间() {
        return 起始时间;
    }

    public int 获取总帧数() {
        return 帧列表.size();
    }

    public int 获取最大帧数() {
        return 最大帧数;
    }

    public boolean 已满() {
        // Uses the same condition as 添加帧's rejection test, so this is true exactly when the next
        // 添加帧 call would return false.
        return 最大帧数 > 0 && 帧列表.size() >= 最大帧数;
    }

    public boolean 为空() {
        return 帧列表.isEmpty();
    }

    /**
     * 获取录制时长（以帧数计）。
     */
    public int 获取录制时长() {
        // Measured in frames, not ticks or milliseconds, so it always equals 获取总帧数.
        return 帧列表.size();
    }

    /**
     * 清空帧数据。
     */
    public void 清空() {
        // Removes only the frames. The start time and cap stay the same, so the object can be
        // filled again up to the same cap.
        帧列表.clear();
    }
}
