/*
 * Turns calamity marks into a rising fragility multiplier on targets and applies that multiplier
 * to incoming damage. 驱动 gathers every target that either carries a mark or still has a stored
 * value. For each one, 处理单个目标 either raises the value toward the configured cap, scaled by how
 * close the nearest marking source is, or decays it toward 1.0, dropping the entry once it reaches
 * 1.0. 放大伤害 reads the value back through 获取易损倍率 and multiplies damage, optionally only for
 * attackers recorded as past markers.
 */
package com.v2t.puellamagi.system.ability.calamity;

import com.v2t.puellamagi.api.calamity.u6613u635fu653eu5927u8303u56f4;
import com.v2t.puellamagi.core.config.u707eu5384u914du7f6e;
import com.v2t.puellamagi.util.u6570u5b66u5de5u5177;
import com.v2t.puellamagi.util.u65f6u95f4u7d2fu79efu5de5u5177;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class u6613u635fu7ba1u7406u5668 {

    /**
     * Values at or below this floor count as no fragility and are removed from storage rather than
     * kept.
     */
    public static final float 最低倍率 = 1.0F;

    /**
     * Each step's rise and decay are sized as if calls come this many seconds apart, so the
     * configured fill and decay times only hold at that call rate.
     */
    private static final double 周期秒数 = 0.5;

    private u6613u635fu7ba1u7406u5668() {}

    /**
     * A null server or id, or a stored value of 0 or less (an absent entry reads as 0), yields the
     * 1.0 floor.
     */
    public static float 获取易损倍率(MinecraftServer server, UUID 目标UUID) {
        if (server == null || 目标UUID == null) {
            return 最低倍率;
        }
        float 值 = u6613u635fu4e16u754cu6570u636e.获取(server).获取易损值(目标UUID);
        return 值 <= 0F ? 最低倍率 : 值;
    }

    /** 受伤放大：按配置的放大范围把伤害乘以目标的易损倍率；灾厄自身的伤害已在附加项里乘过，不再放大 */
    public static float 放大伤害(LivingEntity 目标, DamageSource 来源, float 伤害) {
        MinecraftServer server = 目标.m_20194_();
        if (server == null || u707eu5384u4f24u5bb3u5f52u5c5e.施加中()) return 伤害;
        float 倍率 = 获取易损倍率(server, 目标.m_20148_());
        // A multiplier of 1.0 returns the damage unchanged before any config or attribution
        // lookup.
        if (倍率 <= 最低倍率) return 伤害;
        // In user-source-only mode, damage is amplified only when the attacker, resolved through
        // owner chains, was recorded as marking this target while fragility was building; anyone
        // else deals normal damage.
        if (u707eu5384u914du7f6e.获取易损放大范围() == u6613u635fu653eu5927u8303u56f4.仅使用者来源) {
            UUID 攻击者 = u707eu5384u4f24u5bb3u5f52u5c5e.解析归属使用者(来源);
            if (攻击者 == null) return 伤害;
            boolean 标记过 = u6613u635fu4e16u754cu6570u636e.获取(server).是否曾标记(目标.m_20148_(), 攻击者);
            if (!标记过) return 伤害;
        }
        return 伤害 * 倍率;
    }

    public static void 驱动(MinecraftServer server) {
        if (server == null) return;
        u6613u635fu4e16u754cu6570u636e 数据 = u6613u635fu4e16u754cu6570u636e.获取(server);
        Map<UUID, Map<UUID, u707eu5384u6807u8bb0>> 标记表 = u707eu5384u6807u8bb0u7ba1u7406u5668.获取标记表(server);

        // Taking the union means targets whose marks have ended are still visited so they can
        // decay, and a target found in both maps is handled once.
        Set<UUID> 待处理 = new HashSet<>();
        待处理.addAll(标记表.keySet());
        待处理.addAll(数据.获取易损表().keySet());

        if (待处理.isEmpty()) return;

        for (UUID 目标UUID : 待处理) {
            处理单个目标(server, 数据, 目标UUID);
        }
    }

    private static void 处理单个目标(MinecraftServer server,
                                     u6613u635fu4e16u754cu6570u636e 数据, UUID 目标UUID) {
        float 当前 = 数据.获取易损值(目标UUID);
        // An absent entry starts from 1.0, so a newly marked target builds up from the floor.
        if (当前 <= 0F) 当前 = 最低倍率;
        float 上限 = u707eu5384u914du7f6e.获取易损上限();

        float 贴近度 = 计算目标当前贴近度(server, 目标UUID);
        // Closeness is 0 when the target has no marks or cannot be found in any level, so such a
        // target decays instead of building up.
        boolean 应累积 = 贴近度 > 0F;

        float 新值;
        if (应累积) {
            // 累积时把当前标记者记为曾标记者（倍率回到 1.0 时的移除会清掉记录）
            for (UUID 使用者 : u707eu5384u6807u8bb0u7ba1u7406u5668.获取目标标记(server, 目标UUID).keySet()) {
                数据.记录曾标记者(目标UUID, 使用者);
            }
            double 涨量 = 计算每周期涨量(贴近度, 上限);
            新值 = (float) u65f6u95f4u7d2fu79efu5de5u5177.累积(当前, 涨量, 上限);
        } else {
            double 减量 = 计算每周期衰减量(上限);
            新值 = (float) u65f6u95f4u7d2fu79efu5de5u5177.衰减(当前, 减量, 最低倍率);
        }

        // Removal also deletes the target's past-marker record, so once fragility fully decays
        // those markers no longer count in user-source-only mode.
        if (新值 <= 最低倍率) {
            数据.移除(目标UUID);
        } else {
            数据.设置易损值(目标UUID, 新值);
        }
    }

    /**
     * The fill time comes from interpolating the far, mid and near config values by closeness,
     * with 0.5 as the middle point. For example, with a fill time of 10 s and a cap of 3.0, the
     * total rise is 2.0, so each step adds 2.0 / 10 * 0.5 = 0.1. A fill time of 0 or less returns
     * the cap itself as the step amount.
     */
    private static double 计算每周期涨量(float 贴近度, float 上限) {
        double 叠满秒数 = u6570u5b66u5de5u5177.三点折线插值(
                u707eu5384u914du7f6e.获取易损叠满秒数_远(),
                u707eu5384u914du7f6e.获取易损叠满秒数_中(),
                u707eu5384u914du7f6e.获取易损叠满秒数_近(),
                0.5, 贴近度);
        if (叠满秒数 <= 0) return 上限;
        double 总涨幅 = 上限 - 最低倍率;
        return (总涨幅 / 叠满秒数) * 周期秒数;
    }

    /**
     * With a cap of 3.0 and a decay time of 4 s, each step removes 2.0 / 4 * 0.5 = 0.25, so decay
     * takes eight steps. A decay time of 0 or less returns the cap as the step amount.
     */
    private static double 计算每周期衰减量(float 上限) {
        int 退完秒数 = u707eu5384u914du7f6e.获取易损退完秒数();
        if (退完秒数 <= 0) return 上限;
        double 总跌幅 = 上限 - 最低倍率;
        return (总跌幅 / 退完秒数) * 周期秒数;
    }

    /**
     * Returns the highest closeness across all marks on the target, each measured against the
     * anchor that 解析锚点 resolves for that mark.
     */
    private static float 计算目标当前贴近度(MinecraftServer server, UUID 目标UUID) {
        Map<UUID, u707eu5384u6807u8bb0> 来源表 = u707eu5384u6807u8bb0u7ba1u7406u5668.获取目标标记(server, 目标UUID);
        if (来源表 == null || 来源表.isEmpty()) {
            return 0F;
        }
        LivingEntity 目标 = 查找目标实体(server, 目标UUID);
        if (目标 == null) {
            return 0F;
        }
        float 最贴近 = 0F;
        for (u707eu5384u6807u8bb0 标记 : 来源表.values()) {
            Entity 锚点 = CalamityAnchorResolver.解析锚点(标记, server);
            float 贴近度 = u707eu5384u5f3au5ea6u8ba1u7b97.计算贴近度(标记, 目标, 锚点);
            if (贴近度 > 最贴近) {
                最贴近 = 贴近度;
            }
        }
        return 最贴近;
    }

    /**
     * Online players are checked first through the player list, then each level in turn. An entity
     * with this id that is not living is skipped, and null is returned when nothing matches.
     */
    private static LivingEntity 查找目标实体(MinecraftServer server, UUID 目标UUID) {
        ServerPlayer 玩家 = server.m_6846_().m_11259_(目标UUID);
        if (玩家 != null) return 玩家;
        for (var level : server.m_129785_()) {
            Entity 实体 = level.m_8791_(目标UUID);
            if (实体 instanceof LivingEntity 生物) return 生物;
        }
        return null;
    }
}
