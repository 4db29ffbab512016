/*
 * Clips a convex polygon with Sutherland-Hodgman against planes, keeping vertices where n·p + D ≥
 * −EPSILON. It also records every crossing vertex it creates. Multi-plane clipping chains the
 * steps: each plane's output is the next plane's input. Crossings gather over all planes,
 * including ones a later plane clips away.
 */
package com.v2t.puellamagi.client.destruction;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

/**
 * 残缺切面裁剪工具
 *
 * 功能：对凸多边形进行Sutherland-Hodgman裁剪，并在裁剪过程中收集切割交点。
 */
public final class u6b8bu7f3au88c1u526au5de5u5177 {

    private u6b8bu7f3au88c1u526au5de5u5177() {}

    /**
     * Vertices up to 1e-6 below the plane count as kept, so points lying on the plane are not
     * split into near-duplicate crossings.
     */
    private static final float EPSILON = 1e-6f;

    /**
     * 裁剪并返回多边形 + 所有切割交点
     *
     * @param 输入顶点 输入凸多边形（部件本地空间）
     * @param 法线 裁剪平面法线（部件空间，n·p + D ≥ 0 一侧保留）
     * @param D 平面方程常数
     * @return 裁剪结果，含残缺多边形顶点列表 + 切割交点列表
     */
    public static u88c1u526au7ed3u679c 裁剪并收集交点(List<u6b8bu7f3au9876u70b9> 输入顶点,
                                                              Vector3f 法线, float D) {
        List<u6b8bu7f3au9876u70b9> 结果 = new ArrayList<>();
        List<u6b8bu7f3au9876u70b9> 交点 = new ArrayList<>();

        // With fewer than three vertices, both result lists are empty.
        if (输入顶点.size() < 3) return new u88c1u526au7ed3u679c(结果, 交点);

        int n = 输入顶点.size();
        for (int i = 0; i < n; i++) {
            u6b8bu7f3au9876u70b9 当前 = 输入顶点.get(i);
            // The modulo closes the loop with the edge from the last vertex back to the first.
            u6b8bu7f3au9876u70b9 下一个 = 输入顶点.get((i + 1) % n);

            float 当前距离 = 计算距离(当前, 法线, D);
            float 下一个距离 = 计算距离(下一个, 法线, D);

            // Per edge: kept→kept adds the current vertex; kept→cut adds current plus the
            // crossing; cut→kept adds only the crossing; cut→cut adds nothing. Example: a square
            // with distances 1, 1, −1, −1 yields two kept vertices and two crossings, four in all.
            if (当前距离 >= -EPSILON) {
                结果.add(当前);
                if (下一个距离 < -EPSILON) {
                    u6b8bu7f3au9876u70b9 交 = 计算交点(当前, 下一个, 当前距离, 下一个距离);
                    结果.add(交);
                    交点.add(交);
                }
            } else {
                if (下一个距离 >= -EPSILON) {
                    u6b8bu7f3au9876u70b9 交 = 计算交点(当前, 下一个, 当前距离, 下一个距离);
                    结果.add(交);
                    交点.add(交);
                }
            }
        }

        return new u88c1u526au7ed3u679c(结果, 交点);
    }

    /**
     * 用多个平面依次裁剪并收集所有交点
     *
     * 顶点数不足 3 时提前结束。
     *
     * @param 输入顶点 输入凸多边形
     * @param 平面列表 每元素 [nx, ny, nz, D]
     * @return 最终裁剪结果（残缺多边形+所有交点）
     */
    public static u88c1u526au7ed3u679c 多平面裁剪并收集交点(List<u6b8bu7f3au9876u70b9> 输入顶点,
                                                                   List<float[]> 平面列表) {
        List<u6b8bu7f3au9876u70b9> 当前 = 输入顶点;
        List<u6b8bu7f3au9876u70b9> 所有交点 = new ArrayList<>();

        for (float[] 平面 : 平面列表) {
            // Once a plane removes the polygon, the remaining planes are skipped.
            if (当前.size() < 3) break;
            Vector3f 法线 = new Vector3f(平面[0], 平面[1], 平面[2]);
            u88c1u526au7ed3u679c 结果 = 裁剪并收集交点(当前, 法线, 平面[3]);
            // Result list is replaced, not mutated; the caller's input list is untouched.
            当前 = 结果.保留顶点;
            所有交点.addAll(结果.交点列表);
        }

        // With an empty plane list this returns the caller's own input list and no crossings.
        return new u88c1u526au7ed3u679c(当前, 所有交点);
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // 内部计算
    // ─────────────────────────────────────────────────────────────────────────────

    /** 顶点到平面的有符号距离（n · p + D） */
    private static float 计算距离(u6b8bu7f3au9876u70b9 顶点, Vector3f 法线, float D) {
        // The result is a true distance only for a unit normal. The sign alone decides the side,
        // which is all the clipper needs.
        return 法线.x * 顶点.x + 法线.y * 顶点.y + 法线.z * 顶点.z + D;
    }

    /** 计算两顶点间与平面的交点（线性插值，含UV） */
    private static u6b8bu7f3au9876u70b9 计算交点(u6b8bu7f3au9876u70b9 当前, u6b8bu7f3au9876u70b9 下一个,
                                                    float 当前距离, float 下一个距离) {
        // The signs differ at both call sites, so the denominator is non-zero. Example: 当前距离 1 and
        // 下一个距离 −3 give t = 0.25. The clamp only guards against rounding.
        float t = 当前距离 / (当前距离 - 下一个距离);
        t = Math.max(0f, Math.min(1f, t));
        return 当前.插值(下一个, t);
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // 结果包装
    // ─────────────────────────────────────────────────────────────────────────────

    public static final class u88c1u526au7ed3u679c {
        /** 留下的多边形顶点 */
        public final List<u6b8bu7f3au9876u70b9> 保留顶点;
        /** 裁剪中收集的交点 */
        public final List<u6b8bu7f3au9876u70b9> 交点列表;

        public u88c1u526au7ed3u679c(List<u6b8bu7f3au9876u70b9> 保留顶点, List<u6b8bu7f3au9876u70b9> 交点列表) {
            this.保留顶点 = 保留顶点;
            this.交点列表 = 交点列表;
        }
    }
}
