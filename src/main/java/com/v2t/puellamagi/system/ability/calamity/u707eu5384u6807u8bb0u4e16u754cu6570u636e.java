/*
 * Stores every mark in world saved data as target UUID, then source UUID, then mark. Several
 * sources can mark one target, while each source holds at most one mark per target. 获取 fetches or
 * loads the instance through the shared world-data helper. The add and remove methods edit the
 * map, and the remove methods call 标记已修改 only when something was removed. 写入NBT and 从NBT加载 turn
 * the map into a list of targets, each with a list of marks, and back.
 */
package com.v2t.puellamagi.system.ability.calamity;

import com.v2t.puellamagi.core.data.ModWorldData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;

/**
 * 灾厄标记的世界级持久化存储。
 * 两层结构：被标记目标 UUID → (来源使用者 UUID → 标记)。
 * 不同来源的标记可在同一目标上叠加。
 */
public class u707eu5384u6807u8bb0u4e16u754cu6570u636e extends ModWorldData {
    /**
     * Identifier under which this world data is stored; changing it leaves previously saved marks
     * unread.
     */
    private static final String DATA_ID = "puellamagi_calamity";
    private static final String KEY_目标列表 = "Targets";
    private static final String KEY_目标UUID = "TargetUUID";
    private static final String KEY_标记列表 = "Marks";

    /** 被标记者 UUID → 来源使用者 UUID → 标记 */
    private final Map<UUID, Map<UUID, u707eu5384u6807u8bb0>> 标记表 = new HashMap<>();

    public static u707eu5384u6807u8bb0u4e16u754cu6570u636e 获取(MinecraftServer server) {
        // The constructor reference supplies empty data when nothing is saved; the lambda builds
        // an instance from a saved tag.
        return 获取数据(server, DATA_ID, u707eu5384u6807u8bb0u4e16u754cu6570u636e::new, tag -> {
            u707eu5384u6807u8bb0u4e16u754cu6570u636e data = new u707eu5384u6807u8bb0u4e16u754cu6570u636e();
            data.从NBT加载(tag);
            return data;
        });
    }

    /**
     * Returns the live map, not a copy; the manager wraps it in an unmodifiable view before
     * handing it out.
     */
    public Map<UUID, Map<UUID, u707eu5384u6807u8bb0>> 获取标记表() {
        return 标记表;
    }

    /** 放入标记（覆盖同来源的旧值） */
    public void 放入标记(UUID 目标UUID, u707eu5384u6807u8bb0 标记) {
        // The inner map is keyed by the mark's own source UUID, so a second mark from the same
        // source replaces the first.
        标记表.computeIfAbsent(目标UUID, k -> new HashMap<>())
                .put(标记.获取来源使用者UUID(), 标记);
        标记已修改();
    }

    /** 移除某来源对某目标的一条标记 */
    public boolean 移除标记(UUID 目标UUID, UUID 来源UUID) {
        Map<UUID, u707eu5384u6807u8bb0> 来源表 = 标记表.get(目标UUID);
        if (来源表 == null) return false;
        boolean 移除了 = 来源表.remove(来源UUID) != null;
        // Drops the target's entry once its last mark is gone, keeping the outer key set equal to
        // the set of marked targets.
        if (来源表.isEmpty()) 标记表.remove(目标UUID);
        if (移除了) 标记已修改();
        return 移除了;
    }

    /** 移除目标的所有标记 */
    public boolean 移除目标全部标记(UUID 目标UUID) {
        boolean 移除了 = 标记表.remove(目标UUID) != null;
        if (移除了) 标记已修改();
        return 移除了;
    }

    /** 获取目标的所有标记，无标记时为 null */
    public Map<UUID, u707eu5384u6807u8bb0> 获取目标标记(UUID 目标UUID) {
        return 标记表.get(目标UUID);
    }

    public boolean 是否被标记(UUID 目标UUID) {
        Map<UUID, u707eu5384u6807u8bb0> 来源表 = 标记表.get(目标UUID);
        return 来源表 != null && !来源表.isEmpty();
    }

    @Override
    protected void 从NBT加载(CompoundTag tag) {
        // Clearing first makes a reload replace the in-memory marks instead of merging with them.
        标记表.clear();
        ListTag 目标列表 = tag.m_128437_(KEY_目标列表, 10);
        for (int i = 0; i < 目标列表.size(); i++) {
            CompoundTag 目标项 = 目标列表.m_128728_(i);
            UUID 目标UUID = 目标项.m_128342_(KEY_目标UUID);
            Map<UUID, u707eu5384u6807u8bb0> 来源表 = new HashMap<>();
            ListTag 标记列表 = 目标项.m_128437_(KEY_标记列表, 10);
            for (int j = 0; j < 标记列表.size(); j++) {
                u707eu5384u6807u8bb0 标记 = u707eu5384u6807u8bb0.从NBT读取(标记列表.m_128728_(j));
                // Marks are keyed by their stored source UUID; if two saved entries share a
                // source, the later one wins.
                来源表.put(标记.获取来源使用者UUID(), 标记);
            }
            // Targets whose mark list is empty or missing are not added.
            if (!来源表.isEmpty()) {
                标记表.put(目标UUID, 来源表);
            }
        }
    }

    @Override
    protected CompoundTag 写入NBT() {
        CompoundTag tag = new CompoundTag();
        ListTag 目标列表 = new ListTag();
        for (Map.Entry<UUID, Map<UUID, u707eu5384u6807u8bb0>> 目标项 : 标记表.entrySet()) {
            CompoundTag 目标Tag = new CompoundTag();
            目标Tag.m_128362_(KEY_目标UUID, 目标项.getKey());
            ListTag 标记列表 = new ListTag();
            for (u707eu5384u6807u8bb0 标记 : 目标项.getValue().values()) {
                标记列表.add(标记.写入NBT());
            }
            目标Tag.m_128365_(KEY_标记列表, 标记列表);
            目标列表.add(目标Tag);
        }
        tag.m_128365_(KEY_目标列表, 目标列表);
        return tag;
    }
}
