/*
 * Holds one face as an ordered vertex list plus a normal, and splits it into four-vertex groups
 * ready to emit. Triangles and larger polygons become degenerate quads whose last two vertices
 * coincide.
 */
package com.v2t.puellamagi.client.destruction;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

/**
 * 几何原语"残缺多边形"
 *
 * 表示一个三角面片或更多顶点的凸多边形，用于整面裁剪。
 *
 * 坐标：部件本地空间
 */
public final class u6b8bu7f3au591au8fb9u5f62 {

    /** 多边形的顶点列表（逆时针或顺时针，要求凸多边形） */
    public final List<u6b8bu7f3au9876u70b9> 顶点列表;

    /** 面的法线向量 */
    public final Vector3f 法线;

    public u6b8bu7f3au591au8fb9u5f62(List<u6b8bu7f3au9876u70b9> 顶点列表, Vector3f 法线) {
        // The list and vector are kept by reference, not copied.
        this.顶点列表 = 顶点列表;
        this.法线 = 法线;
    }

    /**
     * 将本多边形转换为 Quad（四顶点）列表
     *
     * 三角形与多于四顶点的多边形按扇形拆为三角形，
     * 每个三角形视为退化四边形；四边形原样输出。
     *
     * @return 四边形列表 List<[v0, v1, v2, v3]>，可直接逐面发射
     */
    public List<u6b8bu7f3au9876u70b9[]> 转换为Quad列表() {
        List<u6b8bu7f3au9876u70b9[]> 结果 = new ArrayList<>();
        int n = 顶点列表.size();
        // Faces with fewer than three vertices, for example after clipping, produce nothing.
        if (n < 3) return 结果;

        // Repeating v2 makes a zero-area fourth edge, so a triangle fits a four-vertex emitter.
        if (n == 3) {
            // 三角形退化 Quad：v0 v1 v2 v2
            结果.add(new u6b8bu7f3au9876u70b9[]{
                    顶点列表.get(0), 顶点列表.get(1), 顶点列表.get(2), 顶点列表.get(2)
            });
        } else if (n == 4) {
            结果.add(new u6b8bu7f3au9876u70b9[]{
                    顶点列表.get(0), 顶点列表.get(1), 顶点列表.get(2), 顶点列表.get(3)
            });
        } else {
            // n > 4：扇形三角化 + 退化 Quads
            for (int i = 1; i < n - 1; i++) {
                // Fan from vertex 0: for n = 5 this yields (0,1,2,2), (0,2,3,3) and (0,3,4,4),
                // which is n − 2 triangles. This is correct only for convex input.
                结果.add(new u6b8bu7f3au9876u70b9[]{
                        顶点列表.get(0), 顶点列表.get(i), 顶点列表.get(i + 1), 顶点列表.get(i + 1)
                });
            }
        }
        return 结果;
    }

    @Override
    public String toString() {
        // Reads 法线 without a null check; the reader above always supplies one.
        return String.format("残缺多边形[%d顶点, 法线=(%.2f,%.2f,%.2f)]",
                顶点列表.size(), 法线.x, 法线.y, 法线.z);
    }
}
