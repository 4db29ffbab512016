/*
 * Moves a double one step toward a bound: 累积 adds a non-negative increment and caps the sum at 上限,
 * 衰减 subtracts a non-negative decrement and floors the result at 下限, and 步进 picks one of the two
 * by a flag.
 */
package com.v2t.puellamagi.util;

/**
 * 时间累积与衰减工具。
 *
 * <p>提供统一的 {@code 累积}/{@code 衰减} 方法，调用方只需决定本次是累积还是衰减，
 * 不必各自重复写数值公式。</p>
 *
 * <p>传入的增量和减量为负时按 0 处理。</p>
 */
public final class u65f6u95f4u7d2fu79efu5de5u5177 {

    private u65f6u95f4u7d2fu79efu5de5u5177() {}

    // ══ 基础方法 ══

    /**
     * 返回当前值加上增量，但不超过上限。
     *
     * <p>负增量按 0 计。</p>
     */
    public static double 累积(double 当前值, double 增量, double 上限) {
        return Math.min(上限, 当前值 + Math.max(0, 增量));
    }

    /**
     * 返回当前值减去减量，但不低于下限。
     *
     * <p>负减量按 0 计。</p>
     */
    public static double 衰减(double 当前值, double 减量, double 下限) {
        return Math.max(下限, 当前值 - Math.max(0, 减量));
    }

    /**
     * 根据 {@code 是否累积} 选择累积或衰减的简化方法。
     */
    public static double 步进(double 当前值,
                              boolean 是否累积,
                              double 累积增量,
                              double 衰减减量,
                              double 下限,
                              double 上限) {
        // Each call applies only the bound for its own direction. A value already above 上限 that is
        // decaying therefore loses just 衰减减量 per call; for example, 15 with decrement 1 and bounds
        // 0..10 gives 14.
        if (是否累积) {
            return 累积(当前值, 累积增量, 上限);
        } else {
            return 衰减(当前值, 衰减减量, 下限);
        }
    }
}
