/*
 * Holds the team state last synced from the server: whether the local player is in a team, and a
 * UUID-keyed map of each teammate's dimension, position and highlight flag. Every update replaces
 * the whole map rather than merging into it. 清除 resets to no team and an empty map.
 */
package com.v2t.puellamagi.client;

import com.v2t.puellamagi.core.network.packets.s2c.u961fu4f0du540cu6b65u5305;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

/**
 * 客户端队伍缓存
 * <p>
 * 存储服务端同步来的队友维度与位置。
 */
public final class 客户端队伍缓存 {
    private 客户端队伍缓存() {}

    /** 一名队友的维度、脚下位置与是否高亮（正在发光） */
    public record 队友位置(ResourceLocation dimension, double x, double y, double z, boolean 高亮) {}

    private static boolean 在队伍中 = false;
    private static Map<UUID, 队友位置> 位置表 = Map.of();

    /** 更新缓存（来自服务端同步） */
    public static void 更新(boolean 有队伍, List<u961fu4f0du540cu6b65u5305.u6761u76ee> 队友) {
        // The new map is filled completely before it is assigned. Teammates missing from the list
        // disappear, and a duplicate UUID keeps its last entry.
        Map<UUID, 队友位置> 新表 = new HashMap<>();
        for (var e : 队友) {
            新表.put(e.uuid(), new 队友位置(e.维度(), e.x(), e.y(), e.z(), e.高亮()));
        }
        在队伍中 = 有队伍;
        位置表 = 新表;
    }

    public static boolean 有队伍() {
        return 在队伍中;
    }

    public static Map<UUID, 队友位置> 获取所有队友位置() {
        // Returns the stored map itself. After 清除 or at startup this is the immutable empty
        // Map.of().
        return 位置表;
    }

    public static boolean 是否高亮(UUID uuid) {
        队友位置 位置 = 位置表.get(uuid);
        // A UUID that is not in the map counts as not highlighted.
        return 位置 != null && 位置.高亮();
    }

    public static void 清除() {
        在队伍中 = false;
        位置表 = Map.of();
    }
}
