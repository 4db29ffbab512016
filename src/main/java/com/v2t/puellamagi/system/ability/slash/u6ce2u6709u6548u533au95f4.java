/*
 * Holds disjoint lateral segments in left-to-right order, starting from one full segment. 挖洞 only
 * removes coverage, splitting segments as needed, and never merges them back. 求交包络 tests a lateral
 * range against the segments, while 写入 and 读取 carry them as a count followed by left/right pairs.
 */
package com.v2t.puellamagi.system.ability.slash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

/**
 * 斩击波持有的横向有效区间容器。
 * 提供写入/读取方法用于网络同步。
 *
 * <p>波生成时为满区间 [-半宽, +半宽]。命中生物或撞墙后,
 * 对应的横向段被挖空, 之后不再有效。
 */
public final class u6ce2u6709u6548u533au95f4 {

    /** 有效段列表, 每段 [left, right] 横向归一值 */
    private final List<double[]> 区间列表 = new ArrayList<>();

    /**
     * 生成满区间 [-半宽, +半宽]。
     */
    public u6ce2u6709u6548u533au95f4(double 半宽) {
        double h = Math.abs(半宽);
        区间列表.add(new double[]{-h, +h});
    }

    /** 私有空构造器, 供读取反序列化使用。 */
    private u6ce2u6709u6548u533au95f4() {}

    /**
     * 将 [洞左, 洞右] 从有效区间中挖去, 被覆盖的部分变为无效。
     */
    public void 挖洞(double 洞左, double 洞右) {
        if (洞左 > 洞右) { double t = 洞左; 洞左 = 洞右; 洞右 = t; }
        List<double[]> 新列表 = new ArrayList<>();
        for (double[] 段 : 区间列表) {
            double 左 = 段[0];
            double 右 = 段[1];
            // Example: a hole [0.2, 0.4] on [-1, 1] leaves [-1, 0.2] and [0.4, 1]; a hole that
            // only touches an edge leaves the segment whole.
            if (洞右 <= 左 || 洞左 >= 右) {
                新列表.add(段);
            } else {
                // Leftovers of 1e-9 or less are dropped, so a hole reaching an edge within that
                // tolerance removes the whole segment and lets 是否全空 turn true.
                if (洞左 - 左 > 1e-9) 新列表.add(new double[]{左, 洞左});
                if (右 - 洞右 > 1e-9) 新列表.add(new double[]{洞右, 右});
            }
        }
        // The list object is kept and refilled, so views from 获取有效段 change with it; the wave
        // copies that view before digging while it iterates.
        区间列表.clear();
        区间列表.addAll(新列表);
    }

    /**
     * 求 [范围左, 范围右] 与有效区间的交集包络。
     * 交集包含多段时取包络 (最左→最右), 忽略孔.
     * 返回 null 表示完全无交 (命中失效)。
     */
    public double[] 求交包络(double 范围左, double 范围右) {
        if (范围左 > 范围右) { double t = 范围左; 范围左 = 范围右; 范围右 = t; }
        double 交左 = Double.POSITIVE_INFINITY;
        double 交右 = Double.NEGATIVE_INFINITY;
        boolean 有交 = false;
        for (double[] 段 : 区间列表) {
            double 左 = Math.max(段[0], 范围左);
            double 右 = Math.min(段[1], 范围右);
            // A range that touches a segment at only one point does not count. With segments [-1,
            // 0.2], [0.4, 1] and range [0, 0.6], the pieces [0, 0.2] and [0.4, 0.6] give the
            // envelope [0, 0.6], hole included.
            if (左 < 右) {
                有交 = true;
                if (左 < 交左) 交左 = 左;
                if (右 > 交右) 交右 = 右;
            }
        }
        return 有交 ? new double[]{交左, 交右} : null;
    }

    /** 横向坐标是否仍然有效 */
    public boolean 是否有效(double 横向坐标) {
        for (double[] 段 : 区间列表) {
            if (横向坐标 >= 段[0] && 横向坐标 <= 段[1]) return true;
        }
        return false;
    }

    public boolean 是否全空() { return 区间列表.isEmpty(); }

    public List<double[]> 获取有效段() {
        return Collections.unmodifiableList(区间列表);
    }

    public int 段数() { return 区间列表.size(); }

    // ═══════════════ 网络序列化 ═══════════════

    /** 写入波有效区间到网络缓冲区 */
    public void 写入(FriendlyByteBuf buf) {
        buf.m_130130_(区间列表.size());
        for (double[] 段 : 区间列表) {
            buf.writeDouble(段[0]);
            buf.writeDouble(段[1]);
        }
    }

    /** 从网络缓冲区读取并构建波有效区间 */
    public static u6ce2u6709u6548u533au95f4 读取(FriendlyByteBuf buf) {
        u6ce2u6709u6548u533au95f4 结果 = new u6ce2u6709u6548u533au95f4();
        // Reads in the same order 写入 writes, taking the segments as sent.
        int 数量 = buf.m_130242_();
        for (int i = 0; i < 数量; i++) {
            double 左 = buf.readDouble();
            double 右 = buf.readDouble();
            结果.区间列表.add(new double[]{ 左, 右 });
        }
        return 结果;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("波有效区间[");
        for (int i = 0; i < 区间列表.size(); i++) {
            double[] 段 = 区间列表.get(i);
            if (i > 0) sb.append(", ");
            sb.append(String.format("[%.2f,%.2f]", 段[0], 段[1]));
        }
        sb.append("]");
        return sb.toString();
    }
}
