/*
 * Static entry point for marking and unmarking targets, coordinating the mark world data with the
 * vulnerability world data and the shuffle bag. Every method returns early, with no effect, false
 * or an empty map, when given null arguments or an entity that has no server. Lookups hand out
 * unmodifiable views of the stored maps rather than the maps themselves.
 */
package com.v2t.puellamagi.system.ability.calamity;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * 灾厄标记管理器（静态门面）。
 *
 * 协调标记世界数据、易损世界数据与洗牌袋的读写。
 */
public final class u707eu5384u6807u8bb0u7ba1u7406u5668 {

    private u707eu5384u6807u8bb0u7ba1u7406u5668() {
    }

    /** 给目标加一条标记 */
    public static void 标记(LivingEntity 目标, Player 来源使用者, boolean 无视距离) {
        if (目标 == null || 来源使用者 == null) return;
        MinecraftServer server = 目标.m_20194_();
        if (server == null) return;

        // The mark's start time and last-trigger time both come from the game time of the target's
        // own level.
        long gameTime = 目标.m_9236_().m_46467_();
        u707eu5384u6807u8bb0 标记 = new u707eu5384u6807u8bb0(
                来源使用者.m_20148_(), 无视距离, gameTime);
        // A mark from the same source replaces the earlier one. The source is then also recorded
        // against the target in the vulnerability world data.
        u707eu5384u6807u8bb0u4e16u754cu6570u636e.获取(server).放入标记(目标.m_20148_(), 标记);
        u6613u635fu4e16u754cu6570u636e.获取(server)
                .记录曾标记者(目标.m_20148_(), 来源使用者.m_20148_());
    }

    /** 清除某使用者对目标的标记。若目标已无标记则清空洗牌袋。 */
    public static boolean 清除(LivingEntity 目标, Player 来源使用者) {
        if (目标 == null || 来源使用者 == null) return false;
        MinecraftServer server = 目标.m_20194_();
        if (server == null) return false;
        boolean 移除了 = u707eu5384u6807u8bb0u4e16u754cu6570u636e.获取(server)
                .移除标记(目标.m_20148_(), 来源使用者.m_20148_());
        // The bag is cleared only when this removal left the target with no marks from any source;
        // while another source's mark remains, the bag keeps its used entries.
        if (移除了 && !是否被标记(server, 目标.m_20148_())) {
            u707eu5384u6d17u724cu888b.清空(server, 目标.m_20148_());
        }
        return 移除了;
    }

    /**
     * 移除目标的所有标记；有移除时一并清空洗牌袋。
     */
    public static boolean 清除目标全部标记(MinecraftServer server, UUID 目标UUID) {
        if (server == null || 目标UUID == null) return false;
        boolean 移除了 = u707eu5384u6807u8bb0u4e16u754cu6570u636e.获取(server).移除目标全部标记(目标UUID);
        // The bag is cleared only if marks existed, so an unmarked UUID leaves bag data alone.
        if (移除了) {
            u707eu5384u6d17u724cu888b.清空(server, 目标UUID);
        }
        return 移除了;
    }

    public static boolean 是否被标记(MinecraftServer server, UUID 目标UUID) {
        if (server == null || 目标UUID == null) return false;
        return u707eu5384u6807u8bb0u4e16u754cu6570u636e.获取(server).是否被标记(目标UUID);
    }

    public static boolean 是否被标记(LivingEntity 目标, Player 来源使用者) {
        if (目标 == null || 来源使用者 == null) return false;
        MinecraftServer server = 目标.m_20194_();
        if (server == null) return false;
        Map<UUID, u707eu5384u6807u8bb0> 来源表 =
                u707eu5384u6807u8bb0u4e16u754cu6570u636e.获取(server).获取目标标记(目标.m_20148_());
        // True only for a mark from this particular source, unlike the UUID overload, which
        // accepts a mark from any source.
        return 来源表 != null && 来源表.containsKey(来源使用者.m_20148_());
    }

    /** 获取某目标的所有标记（只读） */
    public static Map<UUID, u707eu5384u6807u8bb0> 获取目标标记(MinecraftServer server, UUID 目标UUID) {
        if (server == null || 目标UUID == null) return Collections.emptyMap();
        Map<UUID, u707eu5384u6807u8bb0> 来源表 =
                u707eu5384u6807u8bb0u4e16u754cu6570u636e.获取(server).获取目标标记(目标UUID);
        // The view reflects later changes to the stored map but rejects writes.
        return 来源表 == null ? Collections.emptyMap() : Collections.unmodifiableMap(来源表);
    }

    /** 获取全部标记表（只读） */
    public static Map<UUID, Map<UUID, u707eu5384u6807u8bb0>> 获取标记表(MinecraftServer server) {
        if (server == null) return Collections.emptyMap();
        return Collections.unmodifiableMap(u707eu5384u6807u8bb0u4e16u754cu6570u636e.获取(server).获取标记表());
    }
}
