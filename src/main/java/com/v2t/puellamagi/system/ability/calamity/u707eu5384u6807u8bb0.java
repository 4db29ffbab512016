/*
 * Holds one mark placed by one source player and converts it to and from an NBT compound under
 * fixed keys. A mark records whether distance is ignored, whether the first trigger was dodged,
 * and the game times of placement and of the last trigger. The source and the ignore-distance flag
 * are fixed at construction; the dodge flag and last-trigger time can be changed later by callers.
 * The world data stores one such object per target and source pair.
 */
package com.v2t.puellamagi.system.ability.calamity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/**
 * 灾厄标记 POJO。
 * 持久化由 u707eu5384u6807u8bb0u4e16u754cu6570u636e 管理（按目标 UUID 分桶、按来源 UUID 子桶）。
 */
public class u707eu5384u6807u8bb0 {
    private static final String KEY_来源 = "Source";
    private static final String KEY_无视距离 = "IgnoreDistance";
    private static final String KEY_已躲过首次 = "DodgedFirst";
    private static final String KEY_开始时间 = "StartTime";
    private static final String KEY_上次发作 = "LastTrigger";

    /** 谁标记的（来源玩家 UUID） */
    private final UUID 来源使用者UUID;
    /** 是否无视距离（贴近度恒为 1.0） */
    private final boolean 无视距离;
    /** 是否已躲过首次 */
    private boolean 已躲过首次 = false;
    /** 标记附加时间（服务器 gameTime） */
    private long 标记开始时间;
    /** 最后一次发作时间（服务器 gameTime） */
    private long 上次发作时间;

    /**
     * Both times start at the given game time, so a new mark counts as having just triggered. The
     * dodge flag starts false.
     */
    public u707eu5384u6807u8bb0(UUID 来源使用者UUID, boolean 无视距离, long 当前gameTime) {
        this.来源使用者UUID = 来源使用者UUID;
        this.无视距离 = 无视距离;
        this.标记开始时间 = 当前gameTime;
        this.上次发作时间 = 当前gameTime;
    }

    public UUID 获取来源使用者UUID() { return 来源使用者UUID; }
    public boolean 是否无视距离() { return 无视距离; }
    public boolean 是否已躲过首次() { return 已躲过首次; }
    public void 设置已躲过首次(boolean v) { this.已躲过首次 = v; }
    public long 获取标记开始时间() { return 标记开始时间; }
    public long 获取上次发作时间() { return 上次发作时间; }
    public void 设置上次发作时间(long t) { this.上次发作时间 = t; }

    /**
     * These keys must match those read in 从NBT读取; renaming one breaks loading of marks already
     * saved under the old key.
     */
    public CompoundTag 写入NBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_(KEY_来源, 来源使用者UUID);
        tag.m_128379_(KEY_无视距离, 无视距离);
        tag.m_128379_(KEY_已躲过首次, 已躲过首次);
        tag.m_128356_(KEY_开始时间, 标记开始时间);
        tag.m_128356_(KEY_上次发作, 上次发作时间);
        return tag;
    }

    public static u707eu5384u6807u8bb0 从NBT读取(CompoundTag tag) {
        UUID 来源 = tag.m_128342_(KEY_来源);
        boolean 无视 = tag.m_128471_(KEY_无视距离);
        long 开始 = tag.m_128454_(KEY_开始时间);
        // The constructor sets last trigger to the start time; the read below then replaces it with the
        // saved value.
        u707eu5384u6807u8bb0 标记 = new u707eu5384u6807u8bb0(来源, 无视, 开始);
        标记.已躲过首次 = tag.m_128471_(KEY_已躲过首次);
        标记.上次发作时间 = tag.m_128454_(KEY_上次发作);
        return 标记;
    }
}
