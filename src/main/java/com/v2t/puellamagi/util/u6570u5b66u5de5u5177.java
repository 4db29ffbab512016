/*
 * Linear interpolation plus two piecewise-linear mappings, one over a clamped 0..1 input and one
 * over distance bands.
 */
package com.v2t.puellamagi.util;

/**
 * 数学工具：插值与分段映射。
 */
public final class u6570u5b66u5de5u5177 {

    private u6570u5b66u5de5u5177() {}

    /** 线性插值 a + (b − a)·t。 */
    public static float 插值(float a, float b, float t) {
        // t is not clamped, so values outside 0..1 extrapolate.
        return a + (b - a) * t;
    }

    /** 过 (0, v0)、(中点, v中)、(1, v1) 的折线，t 限制在 0..1。 */
    public static double 三点折线插值(double v0, double v中, double v1, double 中点, double t) {
        // Inputs below 0 or above 1 act as 0 or 1.
        double x = Math.max(0.0, Math.min(1.0, t));
        if (x <= 中点) {
            // A midpoint of 0 or less returns v中 instead of dividing by zero; with 中点 = 0.5 and t
            // = 0.25 the result is halfway from v0 to v中.
            return 中点 <= 0.0 ? v中 : v0 + (v中 - v0) * (x / 中点);
        }
        // Symmetric guard for a midpoint of 1 or more.
        return 中点 >= 1.0 ? v中 : v中 + (v1 - v中) * ((x - 中点) / (1.0 - 中点));
    }

    /** 距离分段：≤近 → 最大；近..远 → 最大→基础；远..极远 → 基础→最小；更远 → 最小。 */
    public static float 距离分段映射(double d, double 近, double 远, double 极远, float 最大, float 基础, float 最小) {
        if (d <= 近) return 最大;
        // With 近 = 4 and 远 = 8, d = 6 gives t = 0.5, halfway from 最大 to 基础; if 远 equals 近 this
        // line cannot be reached, so it never divides by zero.
        if (d <= 远) return 插值(最大, 基础, (float) ((d - 近) / (远 - 近)));
        if (d <= 极远) return 插值(基础, 最小, (float) ((d - 远) / (极远 - 远)));
        return 最小;
    }
}
