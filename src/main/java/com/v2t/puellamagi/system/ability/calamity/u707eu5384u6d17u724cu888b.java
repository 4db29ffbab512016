/*
 * Picks one calamity event for a target per call, cycling through the currently available events
 * so that each is drawn once before any repeats. 抽取 asks the registry for candidates and removes
 * those already recorded as used for the target in the bag world data. When none remain it starts
 * a new round, then draws uniformly and records the pick. 清空 drops the target's used set; the
 * manager calls it once the target has no marks left.
 */
package com.v2t.puellamagi.system.ability.calamity;

import com.v2t.puellamagi.api.calamity.Iu707eu5384u4e8bu4ef6;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * 灾厄洗牌袋 —— 对外入口。
 *
 * 每次击发调用一次 抽取()：
 *   1. 从注册表收集当前可用灾厄
 *   2. 读取 u707eu5384u6d17u724cu888bu4e16u754cu6570u636e 中该目标 UUID 对应的已用集合
 *   3. 从候选中剔除已用；若剔除后为空 → 从已用集合中移除当前候选的 ID → 以原候选开始新一轮
 *   4. 均匀抽取剩余；抽不到时返回 null
 *   5. 记录入已用集合并写世界数据
 *
 * 袋子按目标单位隔离。
 */
public final class u707eu5384u6d17u724cu888b {

    private u707eu5384u6d17u724cu888b() {
    }

    /**
     * 击发一次抽取。
     *
     * @param 目标       目标实体（袋子按实体 UUID 隔离）
     * @param level      服务端维度
     * @param 强度       此刻强度
     * @param 时停冻结中  全局时停是否正在冻结
     * @param random     RandomSource
     * @return 本次抽中的灾厄事件，无可用时返回 null
     */
    public static Iu707eu5384u4e8bu4ef6 抽取(LivingEntity 目标, ServerLevel level, float 强度,
                                                 boolean 时停冻结中, RandomSource random) {
        if (目标 == null || level == null) return null;
        MinecraftServer server = level.m_7654_();
        if (server == null) return null;

        List<Iu707eu5384u4e8bu4ef6> 候选 = u707eu5384u4e8bu4ef6u6ce8u518cu8868.收集候选(目标, level, 强度, 时停冻结中);
        if (候选.isEmpty()) return null;

        UUID 目标UUID = 目标.m_20148_();
        u707eu5384u6d17u724cu888bu4e16u754cu6570u636e 数据 = u707eu5384u6d17u724cu888bu4e16u754cu6570u636e.获取(server);
        // This is a copy, so the later removal in 移除若干 does not alter this local set.
        Set<ResourceLocation> 已用 = 数据.获取已用(目标UUID);

        List<Iu707eu5384u4e8bu4ef6> 未用 = new ArrayList<>(候选.size());
        for (Iu707eu5384u4e8bu4ef6 灾厄 : 候选) {
            if (!已用.contains(灾厄.获取ID())) 未用.add(灾厄);
        }

        // 剔除后为空：trim 已用集合中"仍在当前池内"的 ID → 新一轮；池外条目保留
        if (未用.isEmpty()) {
            // Example: with candidates A, B, C and used set A, B, C, X, the stored set becomes X
            // and the draw is over all three candidates. X stays because it is not in the current
            // pool.
            Set<ResourceLocation> 当前池ID = new HashSet<>();
            for (Iu707eu5384u4e8bu4ef6 灾厄 : 候选) 当前池ID.add(灾厄.获取ID());
            数据.移除若干(目标UUID, 当前池ID);
            未用 = 候选;
        }

        Iu707eu5384u4e8bu4ef6 抽中 = u707eu5384u4e8bu4ef6u6ce8u518cu8868.均匀抽(未用, random);
        // If 均匀抽 returns null, nothing is recorded. After a round reset, the removed IDs are
        // already gone from the stored set.
        if (抽中 == null) return null;

        数据.记录已用(目标UUID, 抽中.获取ID());
        return 抽中;
    }

    /** 清空指定目标的袋子 */
    public static void 清空(MinecraftServer server, UUID 目标UUID) {
        if (server == null || 目标UUID == null) return;
        u707eu5384u6d17u724cu888bu4e16u754cu6570u636e.获取(server).清空袋子(目标UUID);
    }
}
