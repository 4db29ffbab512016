/*
 * A static ConcurrentHashMap from player UUID to exemption level. A player with no entry reads as
 * 完全豁免.
 */
package com.v2t.puellamagi.system.ability.time.timestop;

import com.v2t.puellamagi.api.timestop.u65f6u505cu8c41u514du7ea7u522b;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

/**
 * 时停豁免系统：记录时停为每个玩家设定的豁免级别。
 *
 * <p>未设定级别的玩家不受时停影响（不冻结），视为完全豁免。
 */
public final class u65f6u505cu8c41u514du7cfbu7edf {

    /**
     * ConcurrentHashMap rejects null keys and values, which is why a null level is turned into a
     * removal instead of a put.
     */
    private static final Map<UUID, u65f6u505cu8c41u514du7ea7u522b> 级别表 = new ConcurrentHashMap<>();

    private u65f6u505cu8c41u514du7cfbu7edf() {}

    /** 玩家当前的豁免级别（从不为 null）。 */
    public static u65f6u505cu8c41u514du7ea7u522b 获取豁免级别(Player player) {
        return 级别表.getOrDefault(player.m_20148_(), u65f6u505cu8c41u514du7ea7u522b.完全豁免);
    }

    /** 时停设定玩家的级别；null 表示解除。 */
    public static void 设置豁免级别(UUID 玩家, u65f6u505cu8c41u514du7ea7u522b 级别) {
        if (级别 == null) 级别表.remove(玩家);
        else 级别表.put(玩家, 级别);
    }
}
