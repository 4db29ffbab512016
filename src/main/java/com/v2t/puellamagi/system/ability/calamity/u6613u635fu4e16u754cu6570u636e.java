/*
 * Keeps, for each target UUID, a fragility value and the set of user UUIDs that have marked that
 * target, and saves both as server world data under a fixed id. 获取 hands 获取数据 a constructor for
 * fresh data and a loader that builds an instance from a saved tag. Every change that alters the
 * maps calls 标记已修改 so the base class knows the data needs saving. 写入NBT and 从NBT加载 round-trip one
 * compound entry per target, holding its value and an optional list of markers.
 */
package com.v2t.puellamagi.system.ability.calamity;

import com.v2t.puellamagi.core.data.ModWorldData;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.MinecraftServer;

public class u6613u635fu4e16u754cu6570u636e extends ModWorldData {

    private static final String DATA_ID = "puellamagi_fragility";

    private static final String KEY_条目列表 = "Entries";
    private static final String KEY_目标UUID = "TargetUUID";
    private static final String KEY_易损值 = "Value";
    private static final String KEY_曾标记者 = "PastMarkers";

    /**
     * A target with no entry reads as 0 through 获取易损值, which callers treat as no fragility.
     */
    private final Map<UUID, Float> 易损表 = new HashMap<>();
    /**
     * Marker sets are saved only for targets that also have an entry in 易损表, because 写入NBT walks
     * that map's keys.
     */
    private final Map<UUID, Set<UUID>> 曾标记者表 = new HashMap<>();

    public static u6613u635fu4e16u754cu6570u636e 获取(MinecraftServer server) {
        return 获取数据(server, DATA_ID,
                u6613u635fu4e16u754cu6570u636e::new,
                tag -> {
                    var data = new u6613u635fu4e16u754cu6570u636e();
                    data.从NBT加载(tag);
                    return data;
                }
        );
    }

    /**
     * Returns the live map itself rather than a copy; 驱动 reads its keys to find targets to
     * process.
     */
    public Map<UUID, Float> 获取易损表() {
        return 易损表;
    }

    public float 获取易损值(UUID 目标UUID) {
        Float 值 = 易损表.get(目标UUID);
        return 值 == null ? 0F : 值;
    }

    public void 设置易损值(UUID 目标UUID, float 值) {
        易损表.put(目标UUID, 值);
        标记已修改();
    }

    /**
     * Clears both the value and the marker set, and marks the data modified only when at least one
     * of them was actually present.
     */
    public void 移除(UUID 目标UUID) {
        boolean 改了 = 易损表.remove(目标UUID) != null;
        改了 |= 曾标记者表.remove(目标UUID) != null;
        if (改了) {
            标记已修改();
        }
    }

    public boolean 含有(UUID 目标UUID) {
        return 易损表.containsKey(目标UUID);
    }

    /**
     * Either id being null is ignored. Adding a user already in the set changes nothing but still
     * marks the data modified.
     */
    public void 记录曾标记者(UUID 目标UUID, UUID 使用者UUID) {
        if (目标UUID == null || 使用者UUID == null) {
            return;
        }
        曾标记者表.computeIfAbsent(目标UUID, k -> new HashSet<>()).add(使用者UUID);
        标记已修改();
    }

    public boolean 是否曾标记(UUID 目标UUID, UUID 使用者UUID) {
        if (目标UUID == null || 使用者UUID == null) {
            return false;
        }
        Set<UUID> 集 = 曾标记者表.get(目标UUID);
        return 集 != null && 集.contains(使用者UUID);
    }

    /**
     * The view is read-only but backed by the live set, so later 记录曾标记者 calls show through it.
     */
    public Set<UUID> 获取曾标记者(UUID 目标UUID) {
        Set<UUID> 集 = 曾标记者表.get(目标UUID);
        return 集 == null ? Collections.emptySet() : Collections.unmodifiableSet(集);
    }

    @Override
    protected void 从NBT加载(CompoundTag tag) {
        // Clearing first makes a reload replace the current contents instead of merging into them.
        易损表.clear();
        曾标记者表.clear();
        // 10 = 复合标签, 11 = 整数数组（UUID）
        ListTag 列表 = tag.m_128437_(KEY_条目列表, 10);
        for (int i = 0; i < 列表.size(); i++) {
            CompoundTag 条目 = 列表.m_128728_(i);
            UUID 目标UUID = 条目.m_128342_(KEY_目标UUID);
            float 值 = 条目.m_128457_(KEY_易损值);
            易损表.put(目标UUID, 值);

            // A missing marker list reads as an empty list, so no set is created, matching 写入NBT,
            // which leaves empty sets out.
            ListTag 标记者列表 = 条目.m_128437_(KEY_曾标记者, 11);
            if (!标记者列表.isEmpty()) {
                Set<UUID> 集 = new HashSet<>();
                for (int j = 0; j < 标记者列表.size(); j++) {
                    集.add(NbtUtils.m_129233_(标记者列表.get(j)));
                }
                曾标记者表.put(目标UUID, 集);
            }
        }
    }

    @Override
    protected CompoundTag 写入NBT() {
        CompoundTag tag = new CompoundTag();
        ListTag 列表 = new ListTag();
        for (Map.Entry<UUID, Float> e : 易损表.entrySet()) {
            UUID 目标UUID = e.getKey();
            CompoundTag 条目 = new CompoundTag();
            条目.m_128362_(KEY_目标UUID, 目标UUID);
            条目.m_128350_(KEY_易损值, e.getValue());

            Set<UUID> 标记者集 = 曾标记者表.get(目标UUID);
            // Empty sets are not written, so a target with no markers saves only its id and value.
            if (标记者集 != null && !标记者集.isEmpty()) {
                ListTag 标记者列表 = new ListTag();
                for (UUID 使用者 : 标记者集) {
                    标记者列表.add(NbtUtils.m_129226_(使用者));
                }
                条目.m_128365_(KEY_曾标记者, 标记者列表);
            }

            列表.add(条目);
        }
        tag.m_128365_(KEY_条目列表, 列表);
        return tag;
    }
}
