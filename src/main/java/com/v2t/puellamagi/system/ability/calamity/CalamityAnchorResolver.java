/*
 * Marks store only a source-user UUID, and this helper turns that UUID into an online player when
 * one is needed. For a given target it walks every mark that u707eu5384u6807u8bb0u7ba1u7406u5668
 * holds for that target's UUID. It then reports either the source player of the strongest mark, as
 * scored by u707eu5384u5f3au5ea6u8ba1u7b97, or the highest closeness value across those marks.
 */
package com.v2t.puellamagi.system.ability.calamity;

import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * 灾厄锚点解析器。
 *
 * <p>标记不保存实体引用，这里按需从来源使用者 UUID 解析出当前在线的玩家。</p>
 */
public final class CalamityAnchorResolver {

    private CalamityAnchorResolver() {
    }

    public static Entity 解析锚点(u707eu5384u6807u8bb0 标记, MinecraftServer server) {
        if (标记 == null || server == null) return null;

        return 查找来源使用者(标记.获取来源使用者UUID(), server);
    }

    private static ServerPlayer 查找来源使用者(UUID 使用者UUID, MinecraftServer server) {
        if (使用者UUID == null) return null;
        // Returns null when no player with this UUID is currently online, so callers must handle a
        // missing anchor.
        return server.m_6846_().m_11259_(使用者UUID);
    }

    public static Entity 解析目标主来源使用者(LivingEntity 目标, MinecraftServer server) {
        if (目标 == null || server == null) return null;

        Map<UUID, u707eu5384u6807u8bb0> 来源表 = u707eu5384u6807u8bb0u7ba1u7406u5668.获取目标标记(server, 目标.m_20148_());
        if (来源表 == null || 来源表.isEmpty()) return null;

        ServerPlayer 最强来源 = null;
        // Starting below zero lets the first mark win even at strength 0. The result can still be
        // null if the winning mark's source is offline. Because the comparison is strict, a tie
        // keeps the mark met first in map iteration order.
        float 最强强度 = -1;

        for (u707eu5384u6807u8bb0 标记 : 来源表.values()) {
            ServerPlayer 来源 = 查找来源使用者(标记.获取来源使用者UUID(), server);
            Entity 锚点 = 解析锚点(标记, server);
            float 强度 = u707eu5384u5f3au5ea6u8ba1u7b97.计算强度(标记, 目标, 锚点);
            if (强度 > 最强强度) {
                最强强度 = 强度;
                最强来源 = 来源;
            }
        }

        return 最强来源;
    }

    public static float 解析目标主贴近度(LivingEntity 目标, MinecraftServer server) {
        if (目标 == null || server == null) return 0;

        Map<UUID, u707eu5384u6807u8bb0> 来源表 = u707eu5384u6807u8bb0u7ba1u7406u5668.获取目标标记(server, 目标.m_20148_());
        if (来源表 == null || 来源表.isEmpty()) return 0;

        // Starting at 0 means a result of 0 covers three cases: no marks, marks whose closeness is
        // all zero, and marks whose closeness is negative.
        float 最贴近 = 0;
        for (u707eu5384u6807u8bb0 标记 : 来源表.values()) {
            Entity 锚点 = 解析锚点(标记, server);
            float 贴近度 = u707eu5384u5f3au5ea6u8ba1u7b97.计算贴近度(标记, 目标, 锚点);
            if (贴近度 > 最贴近) {
                最贴近 = 贴近度;
            }
        }
        return 最贴近;
    }
}
