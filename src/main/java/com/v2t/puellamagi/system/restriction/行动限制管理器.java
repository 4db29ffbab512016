/*
 * Keeps a per-UUID set of restriction types in a static map. Checks read it, add creates the set
 * on demand, and remove drops the entry once the set is empty.
 */
package com.v2t.puellamagi.system.restriction;

import com.v2t.puellamagi.api.restriction.限制类型;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/**
 * 行动限制管理器：模组各系统加在玩家身上的行动限制（按玩家 UUID），默认无限制。
 */
public final class 行动限制管理器 {

    /** 玩家 UUID → 当前限制 */
    private static final Map<UUID, Set<限制类型>> 限制表 = new HashMap<>();

    private 行动限制管理器() {}

    /** 玩家是否受该限制 */
    public static boolean 是否被限制(Player player, 限制类型 类型) {
        // Looked up by the player's UUID; a player with no entry has no restrictions.
        Set<限制类型> 限制 = 限制表.get(player.m_20148_());
        return 限制 != null && 限制.contains(类型);
    }

    /** 加一项限制 */
    public static void 添加限制(UUID 玩家, 限制类型 类型) {
        // Adding a type already present changes nothing, since sets keep no duplicates.
        限制表.computeIfAbsent(玩家, k -> EnumSet.noneOf(限制类型.class)).add(类型);
    }

    /** 移除一项限制 */
    public static void 移除限制(UUID 玩家, 限制类型 类型) {
        Set<限制类型> 限制 = 限制表.get(玩家);
        // The entry is removed only when this call actually removed the type and left the set
        // empty, so the map holds no empty sets.
        if (限制 != null && 限制.remove(类型) && 限制.isEmpty()) 限制表.remove(玩家);
    }
}
