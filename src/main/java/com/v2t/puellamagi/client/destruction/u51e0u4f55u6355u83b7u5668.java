/*
 * Walks an entity model's part tree from the model-wide base transform, accumulating each part's
 * initialPose. For every named part it reads the part's own polygons and clips them against the
 * cut planes whose coverage box overlaps the part's entity-space box. It writes the clipped
 * polygons to the mesh cache under entity id and part name. Parts that no plane actually clips get
 * no cache write, so an earlier entry for that part is left unchanged.
 */
package com.v2t.puellamagi.client.destruction;

import com.v2t.puellamagi.api.destruction.破坏切面;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * 肢体破碎·几何捕获器
 *
 *   遍历归属本实体的 {@link u7834u574fu5207u9762} —— 把它的位面变换到"该模型部件的空间"，
 *   用 {@link u6b8bu7f3au88c1u526au5de5u5177} 把部件每个面顶点按位面切，
 *   得到"部件被切后的多边形"，写入 {@link u6b8bu7f3au7f51u683cu7f13u5b58}。
 *
 * 多平面累积裁剪的正确性：
 *   对一个部件，把所有与其包围盒相交的切面"保留侧半空间"对它依次裁剪，得到的就是
 *   与全部保留半空间交的多边形。某切面与剩余多边形不相交时裁剪为空操作，无需特判。
 */
public final class u51e0u4f55u6355u83b7u5668 {

    private u51e0u4f55u6355u83b7u5668() {}

    /**
     * 部件与切面"是否相交"的实体空间 AABB 宽容量（格）。
     * 取该部件自身多边形的包围盒；切面覆盖盒与该 AABB 相交才视为作用于该部件。
     */
    private static final double 覆盖容差 = 0.02;

    /**
     * 遍历模型部件树，对命中切面的部件按面裁剪 → 写缓存。
     *
     * @param 顶级部件 模型部件树全部顶级部件
     * @param 名字映射 由 u6a21u578bu90e8u4ef6u6620u5c04u5668 产出的反射登记表
     * @param 切面列表 本实体当前生效的切面
     */
    public static void 捕获(int entityId, Collection<ModelPart> 顶级部件,
                                  IdentityHashMap<ModelPart, String> 名字映射,
                                  List<破坏切面> 切面列表) {
        // Null input or an empty plane list returns without touching the cache.
        if (顶级部件 == null || 名字映射 == null || 切面列表 == null || 切面列表.isEmpty()) return;

        // 从模型整体变换出发递归累积
        Matrix4f 基矩阵 = u90e8u4ef6u7a7au95f4u6362u7b97u5668.模型整体变换();
        for (ModelPart 顶级 : 顶级部件) {
            递归捕获(entityId, 顶级, 基矩阵, 名字映射, 切面列表);
        }
    }

    /**
     * 递归向下：累积矩阵 = 父累积 × 本部件 initialPose，再依次处理子部件。
     */
    private static void 递归捕获(int entityId, ModelPart 部件, Matrix4f 父累积,
                                  IdentityHashMap<ModelPart, String> 名字映射,
                                  List<破坏切面> 切面列表) {
        // 实体空间累积矩阵 = 父 × initialPose
        Matrix4f 本累积 = new Matrix4f(父累积);
        // A fresh copy is taken per part, so siblings each start from the same parent matrix
        // instead of stacking on each other.
        u90e8u4ef6u7a7au95f4u6362u7b97u5668.应用initialPose(本累积, 部件.m_233566_());

        // Parts missing from the name map are not clipped, but their children are still visited
        // below.
        String 部件名 = 名字映射.get(部件);
        if (部件名 != null) {
            List<u6b8bu7f3au591au8fb9u5f62> 原始 = u6a21u578bu90e8u4ef6u8bfbu53d6u5668.读取自身多边形(部件);
            if (!原始.isEmpty()) {
                List<u6b8bu7f3au591au8fb9u5f62> 定型 = 切一次(原始, 本累积, 切面列表);
                // null means no polygon was clipped, so no cache entry is written for this part.
                if (定型 != null) {
                    u6b8bu7f3au7f51u683cu7f13u5b58.设置部件网格(entityId, 部件名, 定型);
                }
            }
        }
        Map<String, ModelPart> 子部件 = u6a21u578bu90e8u4ef6u8bfbu53d6u5668.读取子部件(部件);
        for (ModelPart 子 : 子部件.values()) {
            // Children inherit 本累积, which already includes this part's initialPose.
            递归捕获(entityId, 子, 本累积, 名字映射, 切面列表);
        }
    }

    /**
     * 对一段原始多边形用**包围盒相交**的切面做累积裁剪。
     * 部件 AABB 与覆盖 AABB 不相交 → 该切面不作用于本段，跳过。
     */
    private static List<u6b8bu7f3au591au8fb9u5f62> 切一次(List<u6b8bu7f3au591au8fb9u5f62> 原始,
                                                      Matrix4f 部件累积,
                                                      List<破坏切面> 切面列表) {
        // 预算每个切面在部件空间的位面
        List<u90e8u4ef6u7a7au95f4u6362u7b97u5668.u90e8u4ef6u7a7au95f4u5e73u9762> 本地平面列表 =
                new ArrayList<>(切面列表.size());
        for (破坏切面 切面 : 切面列表) {
            // Every plane is converted, even ones dropped by the box test. Index i in this list
            // matches index i in 切面列表, which the filter below relies on.
            本地平面列表.add(u90e8u4ef6u7a7au95f4u6362u7b97u5668.切面转部件空间(切面, 部件累积));
        }

        // 算本段顶点的实体空间 AABB，用于与切面覆盖 AABB 做快速相交判定
        AABB 部件包围盒 = 算部件实体空间包围盒(原始, 部件累积);

        // 筛出与本段相交的切面位面集合
        List<u90e8u4ef6u7a7au95f4u6362u7b97u5668.u90e8u4ef6u7a7au95f4u5e73u9762> 生效切面 = new ArrayList<>();
        for (int i = 0; i < 切面列表.size(); i++) {
            // The box test compares entity-space boxes, while the planes used for clipping are in
            // part space.
            if (部件包围盒相交(部件包围盒, 切面列表.get(i).本地覆盖())) {
                生效切面.add(本地平面列表.get(i));
            }
        }
        if (生效切面.isEmpty()) return null;  // 无切面作用于本段，返回 null 表示无需改动

        boolean 受影响 = false;
        List<u6b8bu7f3au591au8fb9u5f62> 输出 = new ArrayList<>(原始.size());
        for (u6b8bu7f3au591au8fb9u5f62 多边形 : 原始) {
            List<float[]> 裁剪平面 = new ArrayList<>();
            for (u90e8u4ef6u7a7au95f4u6362u7b97u5668.u90e8u4ef6u7a7au95f4u5e73u9762 平面 : 生效切面) {
                // Each polygon skips the planes it lies wholly on the kept side of. A polygon
                // skipped by every plane is passed through as the same object.
                if (完全在保留侧(多边形, 平面)) continue;
                // Packed as {nx, ny, nz, D}, the same form whose signed distance n·v + D is tested
                // in 完全在保留侧.
                裁剪平面.add(new float[] { 平面.本地法线().x, 平面.本地法线().y, 平面.本地法线().z, 平面.D() });
            }
            if (裁剪平面.isEmpty()) { 输出.add(多边形); continue; }
            // Set even if the clipped polygon is dropped below, so a part whose polygons all
            // vanish still returns a shorter list rather than null.
            受影响 = true;
            u6b8bu7f3au88c1u526au5de5u5177.u88c1u526au7ed3u679c 结果 = u6b8bu7f3au88c1u526au5de5u5177.多平面裁剪并收集交点(多边形.顶点列表, 裁剪平面);
            // Results under 3 vertices cannot form a face and are dropped. For example, a polygon
            // wholly on the discard side comes back with 0 vertices.
            if (结果.保留顶点.size() >= 3) {
                // The original face normal is reused, since clipping by planes keeps the polygon
                // in its own plane.
                输出.add(new u6b8bu7f3au591au8fb9u5f62(结果.保留顶点, 多边形.法线));
            }
        }
        if (!受影响) return null;
        return 输出;
    }

    /** 算一段原始多边形经累积矩阵变换后的实体空间 AABB。 */
    private static AABB 算部件实体空间包围盒(List<u6b8bu7f3au591au8fb9u5f62> 原始, Matrix4f 部件累积) {
        // Starting at ±infinity lets the first vertex set both bounds. 原始 is non-empty when this
        // is called.
        double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY, minZ = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY, maxZ = Double.NEGATIVE_INFINITY;
        for (u6b8bu7f3au591au8fb9u5f62 多边形 : 原始) {
            for (u6b8bu7f3au9876u70b9 顶 : 多边形.顶点列表) {
                Vec3 实体点 = u90e8u4ef6u7a7au95f4u6362u7b97u5668.部件点转实体空间(顶.x, 顶.y, 顶.z, 部件累积);
                minX = Math.min(minX, 实体点.f_82479_); minY = Math.min(minY, 实体点.f_82480_); minZ = Math.min(minZ, 实体点.f_82481_);
                maxX = Math.max(maxX, 实体点.f_82479_); maxY = Math.max(maxY, 实体点.f_82480_); maxZ = Math.max(maxZ, 实体点.f_82481_);
            }
        }
        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * 部件盒与切面覆盖盒是否相交（AABB vs AABB，带容差）。
     */
    private static boolean 部件包围盒相交(AABB 部件盒, AABB 覆盖盒) {
        // Boxes that merely touch count as overlapping, and so do boxes up to 0.02 apart. For
        // example, a part box with max X 1.0 and a cover box with min X 1.015 gives 1.0 + 0.02 =
        // 1.02 ≥ 1.015, so they overlap.
        return 部件盒.f_82291_ + 覆盖容差 >= 覆盖盒.f_82288_ && 部件盒.f_82288_ - 覆盖容差 <= 覆盖盒.f_82291_
                && 部件盒.f_82292_ + 覆盖容差 >= 覆盖盒.f_82289_ && 部件盒.f_82289_ - 覆盖容差 <= 覆盖盒.f_82292_
                && 部件盒.f_82293_ + 覆盖容差 >= 覆盖盒.f_82290_ && 部件盒.f_82290_ - 覆盖容差 <= 覆盖盒.f_82293_;
    }

    /**
     * 多边形所有顶点都位于保留侧（到位面距离非负）→ 无需裁剪。
     * 若有顶点在丢弃侧必须走裁剪——裁剪内部本就能处理半相交。
     */
    private static boolean 完全在保留侧(u6b8bu7f3au591au8fb9u5f62 多边形, u90e8u4ef6u7a7au95f4u6362u7b97u5668.u90e8u4ef6u7a7au95f4u5e73u9762 平面) {
        Vector3f n = 平面.本地法线();
        float D = 平面.D();
        for (u6b8bu7f3au9876u70b9 顶 : 多边形.顶点列表) {
            // For example, normal (0,1,0) with D = -0.5 and a vertex at y = 0.3 gives -0.2, which
            // is on the discard side.
            float 距离 = n.x * 顶.x + n.y * 顶.y + n.z * 顶.z + D;
            if (距离 < 0f) return false;  // 有顶点在丢弃侧 → 需要裁剪
        }
        // A distance of exactly 0 counts as kept, so a face lying on the plane is not clipped.
        return true;  // 全在保留侧（含贴面）
    }
}
