/*
 * Computes falling damage from distance, damage per block and a cap, giving 0 below the first
 * block.
 */
package com.v2t.puellamagi.util;

/**
 * 原版坠落方块伤害公式。
 */
public final class VanillaFallDamageUtil {

    private VanillaFallDamageUtil() {}

    /** 伤害 = min(floor(ceil(距离 − 1) × 每格伤害), 上限)；不足 1 格为 0。 */
    public static float 计算坠落伤害(double 距离, double 每格伤害, double 上限) {
        // Distance 5.3 gives ceil(4.3) = 5 blocks; at 2 per block that is 10, capped at the given
        // maximum.
        int 格数 = (int) Math.ceil(距离 - 1.0);
        // Only a negative distance reaches this; distances from 0 to 1 give 0 blocks and so 0
        // damage below.
        if (格数 < 0) return 0.0f;
        return (float) Math.min(Math.floor(格数 * 每格伤害), 上限);
    }
}
