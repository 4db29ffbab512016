/*
 * Turns the distance between a marked target and an anchor entity into a closeness from 0 to 1,
 * then maps closeness to intensity through the configured halfway threat. 计算强度 chains 计算贴近度 and
 * 贴近度转强度. The maximum distance and the halfway threat are read from config on every call, so
 * config changes apply at once.
 */
package com.v2t.puellamagi.system.ability.calamity;

import com.v2t.puellamagi.core.config.u707eu5384u914du7f6e;
import com.v2t.puellamagi.util.u6570u5b66u5de5u5177;
import com.v2t.puellamagi.util.u8dddu79bbu5de5u5177;

import net.minecraft.world.entity.Entity;

/**
 * 灾厄强度计算工具。
 *
 * 规则：
 * - 无视距离 → 贴近度恒 1.0
 * - 锚点为空 → 贴近度 0.0
 * - 否则贴近度 = 1 - 距离 / 最大生效距离（截断到 0~1）
 * - 强度由贴近度经三点折线插值得出：贴近度 0 → 0，贴近度 0.5 → 半程威胁度，贴近度 1 → 1
 */
public final class u707eu5384u5f3au5ea6u8ba1u7b97 {
    private u707eu5384u5f3au5ea6u8ba1u7b97() {
    }

    /** 获取最大生效距离 */
    public static double 获取最大生效距离() {
        return u707eu5384u914du7f6e.获取最大生效距离();
    }

    /**
     * 计算贴近度（0~1）。
     */
    public static float 计算贴近度(u707eu5384u6807u8bb0 标记, Entity 目标, Entity 锚点) {
        if (标记.是否无视距离()) return 1.0f;
        if (锚点 == null) return 0.0f;
        double 距离 = u8dddu79bbu5de5u5177.距离(目标, 锚点);
        return 距离转贴近度(距离);
    }

    /** 空间距离转贴近度 */
    public static float 距离转贴近度(double 距离) {
        double 最大 = 获取最大生效距离();
        // The upper bound is checked first, so a maximum of 0 or less yields 0 even at distance 0.
        // With a maximum of 32, distance 8 gives 1 - 8/32 = 0.75.
        if (距离 >= 最大) return 0.0f;
        if (距离 <= 0) return 1.0f;
        return (float) (1.0 - 距离 / 最大);
    }

    /**
     * 计算强度（威胁度，0~1）：先算贴近度，再经折线转为强度。
     */
    public static float 计算强度(u707eu5384u6807u8bb0 标记, Entity 目标, Entity 锚点) {
        float 贴近度 = 计算贴近度(标记, 目标, 锚点);
        return 贴近度转强度(贴近度);
    }

    /** 纯函数：贴近度 → 强度。 */
    public static float 贴近度转强度(float 贴近度) {
        // The config value is a percentage: 40 becomes 0.4, the intensity at closeness 0.5.
        // Closeness 0 and 1 map to 0 and 1.
        double 半程强度 = u707eu5384u914du7f6e.获取半程威胁度() / 100.0;
        double 强度 = u6570u5b66u5de5u5177.三点折线插值(0.0, 半程强度, 1.0, 0.5, 贴近度);
        return (float) 强度;
    }
}
