/*
 * Computes the damage a calamity event deals: the event's base damage plus an extra term. The
 * extra term scales the source user's attack attribute by the event's attack factor, a
 * closeness-based dynamic factor and the target's fragility multiplier. Both the extra term and
 * the total are clamped at zero.
 */
package com.v2t.puellamagi.system.ability.calamity;

import com.v2t.puellamagi.api.calamity.Iu707eu5384u4e8bu4ef6;
import com.v2t.puellamagi.core.config.u707eu5384u914du7f6e;
import com.v2t.puellamagi.util.u6570u5b66u5de5u5177;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class u707eu5384u4f24u5bb3u8ba1u7b97 {

    private u707eu5384u4f24u5bb3u8ba1u7b97() {}

    public static float 计算最终伤害(Iu707eu5384u4e8bu4ef6 灾厄, LivingEntity 目标, Entity 来源使用者, float 贴近度) {
        float 基础伤害 = 灾厄.获取基础伤害();
        float 附加 = 计算附加伤害(灾厄, 目标, 来源使用者, 贴近度);
        // A negative base damage can cancel out the extra term, but the result never drops below
        // zero.
        return (float) Math.max(0D, 基础伤害 + 附加);
    }

    /**
     * Because the fragility multiplier is applied here, 放大伤害 skips damage applied inside 以使用者施加 so
     * that it is not multiplied twice.
     */
    public static float 计算附加伤害(Iu707eu5384u4e8bu4ef6 灾厄, LivingEntity 目标, Entity 来源使用者, float 贴近度) {
        float 技能倍率 = 灾厄.获取攻击力倍率();
        double 攻击力 = 读取攻击力(来源使用者);
        double 动态倍率 = 计算动态倍率(贴近度);
        double 易损倍率 = u6613u635fu7ba1u7406u5668.获取易损倍率(目标.m_20194_(), 目标.m_20148_());
        // A dynamic factor of 1.5, a skill factor of 0.8, attack 10 and fragility 1.0 give 12.
        double 附加 = 动态倍率 * 技能倍率 * 攻击力 * 易损倍率;
        return (float) Math.max(0D, 附加);
    }

    /**
     * Interpolates the lower, mid and upper config factors by closeness, with 0.5 as the middle
     * point.
     */
    private static double 计算动态倍率(float 贴近度) {
        return u6570u5b66u5de5u5177.三点折线插值(
                u707eu5384u914du7f6e.获取动态倍率下限(),
                u707eu5384u914du7f6e.获取动态倍率中点(),
                u707eu5384u914du7f6e.获取动态倍率上限(),
                0.5,
                贴近度);
    }

    /**
     * A source that is not living, or one with no attack attribute, contributes 0, so only the
     * base damage remains.
     */
    private static double 读取攻击力(Entity 来源使用者) {
        if (来源使用者 instanceof LivingEntity 生物) {
            AttributeInstance 属性 = 生物.m_21051_(Attributes.f_22281_);
            return 属性 == null ? 0D : 属性.m_22135_();
        }
        return 0D;
    }
}
