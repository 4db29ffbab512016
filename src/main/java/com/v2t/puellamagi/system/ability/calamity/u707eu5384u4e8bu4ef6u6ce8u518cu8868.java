/*
 * Holds the registered calamity events keyed by their id and picks one at random from those that
 * pass every filter. 注册 inserts an event, replacing any event with the same id and logging a
 * warning. 收集候选 filters the events in registration order, 均匀抽 picks one uniformly, and 抽取 chains
 * the two.
 */
package com.v2t.puellamagi.system.ability.calamity;

import com.v2t.puellamagi.PuellaMagi;
import com.v2t.puellamagi.api.calamity.Iu707eu5384u4e8bu4ef6;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;

public final class u707eu5384u4e8bu4ef6u6ce8u518cu8868 {

    private u707eu5384u4e8bu4ef6u6ce8u518cu8868() {}

    /**
     * Insertion order fixes the candidate order. Re-registering an existing id keeps its original
     * position, because replacing a key in a LinkedHashMap does not change its place in the order.
     */
    private static final Map<ResourceLocation, Iu707eu5384u4e8bu4ef6> 注册表 = new LinkedHashMap<>();

    /**
     * A null event is ignored without logging anything.
     */
    public static void 注册(Iu707eu5384u4e8bu4ef6 灾厄) {
        if (灾厄 == null) {
            return;
        }
        ResourceLocation id = 灾厄.获取ID();
        if (注册表.containsKey(id)) {
            PuellaMagi.LOGGER.warn("灾厄事件 {} 已存在，将被覆盖", id);
        }
        注册表.put(id, 灾厄);
        PuellaMagi.LOGGER.debug("注册灾厄事件: {}", id);
    }

    public static int 获取数量() {
        return 注册表.size();
    }

    public static Iu707eu5384u4e8bu4ef6 抽取(
            LivingEntity 目标, ServerLevel 服务端世界, float 强度, boolean 时停冻结中, RandomSource random) {
        return 均匀抽(收集候选(目标, 服务端世界, 强度, 时停冻结中), random);
    }

    public static List<Iu707eu5384u4e8bu4ef6> 收集候选(
            LivingEntity 目标, ServerLevel 服务端世界, float 强度, boolean 时停冻结中) {
        List<Iu707eu5384u4e8bu4ef6> 候选 = new ArrayList<>();
        // An event qualifies only if it is enabled, suits the target, has a minimum intensity at
        // or below 强度, is allowed during time stop when frozen, and passes its own 是否可发生 check.
        // That last check is reached only when all the others pass.
        for (Iu707eu5384u4e8bu4ef6 灾厄 : 注册表.values()) {
            if (!灾厄.是否启用()) {
                continue;
            }
            if (!灾厄.适用场景().适用于(目标)) {
                continue;
            }
            if (强度 < 灾厄.最低触发强度()) {
                continue;
            }
            if (时停冻结中 && !灾厄.时停中可发生()) {
                continue;
            }
            if (!灾厄.是否可发生(目标, 服务端世界)) {
                continue;
            }
            候选.add(灾厄);
        }
        return 候选;
    }

    /**
     * Returns null when nothing qualifies, so callers of 抽取 must handle null. Otherwise each
     * candidate has an equal chance: with 3 candidates, the random index is 0, 1 or 2.
     */
    public static Iu707eu5384u4e8bu4ef6 均匀抽(List<Iu707eu5384u4e8bu4ef6> 候选, RandomSource random) {
        if (候选 == null || 候选.isEmpty()) {
            return null;
        }
        return 候选.get(random.m_188503_(候选.size()));
    }

    public static void 清空() {
        注册表.clear();
    }
}
