/*
 * Sends each online player the marks that player placed, rebuilt from the global mark table on
 * every call. 驱动 looks up every marked target as a live entity and computes each mark's intensity
 * from the target and its resolved anchor. It groups the resulting entries by source UUID and
 * sends one packet per online player, and players with no entries get an empty packet. Targets
 * that cannot be found are left out of that round only, because their stored marks are untouched.
 */
package com.v2t.puellamagi.system.ability.calamity;

import com.v2t.puellamagi.core.network.packets.s2c.u707eu5384u6807u8bb0u540cu6b65u5305;
import com.v2t.puellamagi.util.u7f51u7edcu5de5u5177;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * 灾厄标记网络同步器。
 *
 * 遍历全局标记表，按来源使用者 UUID 分桶 → 推送给对应玩家。
 * - 所有在线玩家都收到包（某玩家可能 0 条，也要收包清空旧图标）
 * - 每条标记仅推给其来源使用者
 * - 每条含目标 UUID、位置、维度、强度与易损倍率
 */
public final class u707eu5384u6807u8bb0u540cu6b65u5668 {

    private u707eu5384u6807u8bb0u540cu6b65u5668() {
    }

    /** 构建并向所有在线玩家推送标记数据 */
    public static void 驱动(MinecraftServer server) {
        if (server == null) return;

        Map<UUID, Map<UUID, u707eu5384u6807u8bb0>> 标记表 = u707eu5384u6807u8bb0u7ba1u7406u5668.获取标记表(server);
        // With no marks at all, every online player still receives an empty packet so that earlier
        // icons are cleared.
        if (标记表.isEmpty()) {
            清空所有在线玩家(server);
            return;
        }

        // 按来源使用者分桶
        Map<UUID, List<u707eu5384u6807u8bb0u540cu6b65u5305.u6761u76ee>> 按来源 = new HashMap<>();

        for (Map.Entry<UUID, Map<UUID, u707eu5384u6807u8bb0>> 目标项 : 标记表.entrySet()) {
            UUID 目标UUID = 目标项.getKey();
            LivingEntity 目标 = 查找目标实体(server, 目标UUID);
            // A target not found as a living entity is skipped, so its source sees no entry for it
            // this round, though the mark stays stored.
            if (目标 == null) continue;

            ServerLevel 目标维度 = (ServerLevel) 目标.m_9236_();
            float 易损 = u6613u635fu7ba1u7406u5668.获取易损倍率(server, 目标UUID);

            for (u707eu5384u6807u8bb0 标记 : 目标项.getValue().values()) {
                UUID 来源UUID = 标记.获取来源使用者UUID();

                // The anchor may be null; 计算强度 then gives closeness 0, and so intensity 0, unless
                // the mark ignores distance.
                Entity 锚点 = CalamityAnchorResolver.解析锚点(标记, server);

                float 强度 = u707eu5384u5f3au5ea6u8ba1u7b97.计算强度(标记, 目标, 锚点);

                按来源.computeIfAbsent(来源UUID, k -> new ArrayList<>())
                        .add(new u707eu5384u6807u8bb0u540cu6b65u5305.u6761u76ee(
                                目标UUID,
                                目标.m_20185_(), 目标.m_20188_(), 目标.m_20189_(),
                                目标维度.m_46472_().m_135782_(),
                                强度, 易损));
            }
        }

        // 每在线玩家发一份（含空包清掉旧图标）
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Looked up by the player's own UUID, so a player receives only marks whose source is
            // that player. The list is copied into a new ArrayList for each packet.
            List<u707eu5384u6807u8bb0u540cu6b65u5305.u6761u76ee> 列表 = 按来源.getOrDefault(
                    player.m_20148_(), List.of());
            u7f51u7edcu5de5u5177.发送给玩家(player, new u707eu5384u6807u8bb0u540cu6b65u5305(
                    new ArrayList<>(列表)));
        }
    }

    /** 清空所有在线玩家的图标（无标记时调用） */
    private static void 清空所有在线玩家(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            u7f51u7edcu5de5u5177.发送给玩家(player, new u707eu5384u6807u8bb0u540cu6b65u5305(new ArrayList<>()));
        }
    }

    private static LivingEntity 查找目标实体(MinecraftServer server, UUID 目标UUID) {
        // Online players are checked first through the player list, then each server level is
        // searched in turn. The first living entity found is used, and a non-living entity with
        // that UUID is passed over.
        ServerPlayer 玩家 = server.m_6846_().m_11259_(目标UUID);
        if (玩家 != null) return 玩家;

        for (ServerLevel level : server.m_129785_()) {
            Entity 实体 = level.m_8791_(目标UUID);
            if (实体 instanceof LivingEntity 生物) {
                return 生物;
            }
        }
        return null;
    }
}
