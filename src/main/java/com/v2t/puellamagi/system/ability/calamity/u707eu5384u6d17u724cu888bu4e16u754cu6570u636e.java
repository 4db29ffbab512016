/*
 * Saves, for each marked target UUID, the set of calamity event IDs already drawn in the current
 * round of that target's bag. The sets are written as a list of targets, each with a list of ID
 * strings. Readers get copies of the sets. 移除若干 and 清空袋子 call 标记已修改 only when something changed,
 * while 记录已用 calls it every time. A target whose set becomes empty through 移除若干 is removed from
 * the map, and loading skips empty sets.
 */
package com.v2t.puellamagi.system.ability.calamity;

import com.v2t.puellamagi.core.data.ModWorldData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

/**
 * 灾厄洗牌袋已用状态世界数据。
 *
 * 按 被标记目标UUID 分区；已用集合存
 * ResourceLocation 字符串序列（"modid:event_id"）。
 */
public class u707eu5384u6d17u724cu888bu4e16u754cu6570u636e extends ModWorldData {
    /**
     * Identifier of the saved data; changing it leaves previously saved bags unread.
     */
    private static final String DATA_ID = "puellamagi_calamity_bag";
    private static final String KEY_目标列表 = "Targets";
    private static final String KEY_目标UUID = "TargetUUID";
    private static final String KEY_已用列表 = "UsedIds";

    /** 目标UUID → 已用 ResourceLocation 集合 */
    private final Map<UUID, Set<ResourceLocation>> 已用表 = new HashMap<>();

    public static u707eu5384u6d17u724cu888bu4e16u754cu6570u636e 获取(MinecraftServer server) {
        return 获取数据(server, DATA_ID, u707eu5384u6d17u724cu888bu4e16u754cu6570u636e::new, tag -> {
            u707eu5384u6d17u724cu888bu4e16u754cu6570u636e data = new u707eu5384u6d17u724cu888bu4e16u754cu6570u636e();
            data.从NBT加载(tag);
            return data;
        });
    }

    public Set<ResourceLocation> 获取已用(UUID 目标UUID) {
        Set<ResourceLocation> 集 = 已用表.get(目标UUID);
        // Always returns a fresh set, empty when the target has none, so callers can modify it
        // without touching the stored state.
        return 集 == null ? new HashSet<>() : new HashSet<>(集);
    }

    public void 记录已用(UUID 目标UUID, ResourceLocation 灾厄ID) {
        // Runs on every draw; an ID already present is ignored by the set, but the data is still
        // flagged as changed.
        已用表.computeIfAbsent(目标UUID, k -> new HashSet<>()).add(灾厄ID);
        标记已修改();
    }

    /** 移除 目标UUID 的袋子里 指定若干条已用 ID（用于 trim-to-pool） */
    public void 移除若干(UUID 目标UUID, Set<ResourceLocation> 待移除) {
        Set<ResourceLocation> 集 = 已用表.get(目标UUID);
        // A null or empty removal set, or a target with no bag, is a no-op and nothing is flagged
        // as changed.
        if (集 == null || 待移除 == null || 待移除.isEmpty()) return;
        boolean 变 = 集.removeAll(待移除);
        if (变) {
            // Removing the emptied set keeps a missing key meaning nothing used, which matches
            // what 获取已用 returns.
            if (集.isEmpty()) 已用表.remove(目标UUID);
            标记已修改();
        }
    }

    public boolean 清空袋子(UUID 目标UUID) {
        boolean 移除了 = 已用表.remove(目标UUID) != null;
        if (移除了) 标记已修改();
        return 移除了;
    }

    @Override
    protected void 从NBT加载(CompoundTag tag) {
        已用表.clear();
        // 10 is the NBT compound tag type, and the ID list uses 8, the string tag type; entries of
        // any other type are not read.
        ListTag 目标列表 = tag.m_128437_(KEY_目标列表, 10);
        for (int i = 0; i < 目标列表.size(); i++) {
            CompoundTag 目标项 = 目标列表.m_128728_(i);
            UUID 目标UUID = 目标项.m_128342_(KEY_目标UUID);
            Set<ResourceLocation> 集 = new HashSet<>();
            ListTag idList = 目标项.m_128437_(KEY_已用列表, 8);
            for (int j = 0; j < idList.size(); j++) {
                ResourceLocation id = ResourceLocation.m_135820_(idList.m_128778_(j));
                // Entries that parse to null are dropped instead of aborting the load.
                if (id != null) 集.add(id);
            }
            // Targets whose ID list was empty or held only unparsable entries are not added.
            if (!集.isEmpty()) 已用表.put(目标UUID, 集);
        }
    }

    @Override
    protected CompoundTag 写入NBT() {
        CompoundTag tag = new CompoundTag();
        ListTag 目标列表 = new ListTag();
        for (Map.Entry<UUID, Set<ResourceLocation>> 目标项 : 已用表.entrySet()) {
            CompoundTag 目标Tag = new CompoundTag();
            目标Tag.m_128362_(KEY_目标UUID, 目标项.getKey());
            ListTag idList = new ListTag();
            for (ResourceLocation id : 目标项.getValue()) {
                // Each ID is written as its namespace:path string, the same form that loading
                // parses back.
                idList.add(StringTag.m_129297_(id.toString()));
            }
            目标Tag.m_128365_(KEY_已用列表, idList);
            目标列表.add(目标Tag);
        }
        tag.m_128365_(KEY_目标列表, 目标列表);
        return tag;
    }
}
