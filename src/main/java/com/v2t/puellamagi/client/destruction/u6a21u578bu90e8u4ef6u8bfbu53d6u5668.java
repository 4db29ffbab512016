/*
 * Reads a ModelPart's own cube geometry into a list of u6b8bu7f3au591au8fb9u5f62, scaling each
 * vertex position by 1/16 and keeping its UV. The cube list, the children and the per-vertex data
 * come through accessor mixins. Reflection finds the polygon array, the vertex array and the
 * Vector3f normal by their field type. Each Field is cached in a static shared by every caller.
 * The first exception during a read sets a flag that is never reset, and every later call then
 * returns an empty list straight away.
 */
package com.v2t.puellamagi.client.destruction;

import com.v2t.puellamagi.PuellaMagi;
import com.v2t.puellamagi.mixin.access.ModelPartAccessor;
import com.v2t.puellamagi.mixin.access.ModelPartVertexAccessor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

/**
 * 模型部件读取器
 *
 * 通过反射按类型定位字段：
 * - {@code ModelPart.Cube} 中的数组字段（polygons数组）
 * - {@code ModelPart.Polygon} 中的数组字段（vertices数组）
 * - {@code ModelPart.Polygon} 中的 org.joml.Vector3f 字段（normal）
 *
 * 本类在反射失败时降级为空列表（不崩主线），并写入错误日志。
 *
 * 单位转换：Minecraft ModelPart内部用"像素单位"（1/16 Block）；
 * 本类输出统一转为Block单位（乘 1/16）。
 */
public final class u6a21u578bu90e8u4ef6u8bfbu53d6u5668 {

    private u6a21u578bu90e8u4ef6u8bfbu53d6u5668() {}

    /**
     * Pixel-to-block multiplier; a vertex coordinate of 8 becomes 0.5.
     */
    private static final float 像素转方块 = 1.0f / 16.0f;

    // 反射字段缓存（volatile + synchronized延迟初始化）
    private static volatile Field cube_polygons字段;
    /**
     * These fields are resolved from the first polygon class seen and reused for every later
     * polygon, so all polygons are read through that one class's fields.
     */
    private static volatile Field polygon_vertices字段;
    private static volatile Field polygon_normal字段;

    /**
     * Once true it stays true for the life of the class, so a single failure turns off geometry
     * reading for every later part.
     */
    private static volatile boolean 反射失败 = false;

    /**
     * 读取部件的所有本地多边形（每个残缺多边形本地坐标单位：Block）
     *
     * 通过反射读取ModelPart.Cube.polygons → Polygon.vertices → Vertex.pos(Vector3f)
     */
    public static List<u6b8bu7f3au591au8fb9u5f62> 读取自身多边形(ModelPart part) {
        List<u6b8bu7f3au591au8fb9u5f62> 结果 = new ArrayList<>();
        // After a failure no reflection is attempted, and the caller gets a fresh empty list.
        if (反射失败) return 结果;

        // The double cast through Object lets the accessor interface, which is mixed into
        // ModelPart, be applied to a value the compiler types as ModelPart.
        @SuppressWarnings("unchecked")
        List<ModelPart.Cube> cubes = ((ModelPartAccessor) (Object) part).puella$getCubes();
        if (cubes == null || cubes.isEmpty()) return 结果;

        try {
            for (ModelPart.Cube cube : cubes) {
                // Only the first cube actually runs the lookup; later calls return at the volatile
                // null check.
                确保Cube字段(cube.getClass());
                Object[] polygons = (Object[]) cube_polygons字段.get(cube);
                if (polygons == null) continue;

                for (Object 面 : polygons) {
                    if (面 == null) continue;
                    确保Polygon字段(面.getClass());
                    Object[] 顶点数组 = (Object[]) polygon_vertices字段.get(面);
                    // The normal is read before the vertex array is null-checked; a null normal is
                    // handled by the fallback below.
                    Vector3f 法线源 = (Vector3f) polygon_normal字段.get(面);
                    if (顶点数组 == null) continue;

                    List<u6b8bu7f3au9876u70b9> 顶点列表 = new ArrayList<>(顶点数组.length);
                    for (Object 顶对象 : 顶点数组) {
                        // Null vertex slots are dropped, so a polygon can end up with fewer
                        // vertices than its array length, even fewer than three.
                        if (顶对象 == null) continue;
                        ModelPartVertexAccessor 顶 = (ModelPartVertexAccessor) 顶对象;
                        Vector3f pos = 顶.puella$getPos();
                        顶点列表.add(new u6b8bu7f3au9876u70b9(
                                pos.x() * 像素转方块, pos.y() * 像素转方块, pos.z() * 像素转方块,
                                顶.puella$getU(), 顶.puella$getV()
                        ));
                    }

                    // The normal is copied so later edits to the result cannot change the model's
                    // own vector; a missing normal becomes +Z.
                    Vector3f 法线 = 法线源 != null
                            ? new Vector3f(法线源)
                            : new Vector3f(0, 0, 1);

                    结果.add(new u6b8bu7f3au591au8fb9u5f62(顶点列表, 法线));
                }
            }
        } catch (Throwable e) {
            // A ClassCastException from a mismatched field type lands here too, as does
            // NoSuchFieldException. Polygons already gathered are discarded rather than returned
            // partially.
            反射失败 = true;
            PuellaMagi.LOGGER.error(
                    "[模型部件读取器] 反射读取模型几何失败，本系统视觉将退化为不裁剪", e);
            return new ArrayList<>();
        }

        return 结果;
    }

    /** 读取子部件索引；无子部件时返回空表 */
    public static Map<String, ModelPart> 读取子部件(ModelPart part) {
        // A non-empty map is returned as-is, not copied, so changes to it reach the part's own
        // children. Null or empty yields the shared immutable empty map.
        Map<String, ModelPart> 子 = ((ModelPartAccessor) (Object) part).puella$getChildren();
        if (子 == null || 子.isEmpty()) return Collections.emptyMap();
        return 子;
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // 反射字段定位（synchronized 延迟初始化）
    // ─────────────────────────────────────────────────────────────────────────────

    /** 定位 Cube.polygons 字段（Polygon[] 类型） */
    private static void 确保Cube字段(Class<?> cube类) throws NoSuchFieldException {
        // Double-checked locking: the volatile read is the fast path, and the second check inside
        // the lock stops two threads from both assigning.
        if (cube_polygons字段 != null) return;
        synchronized (u6a21u578bu90e8u4ef6u8bfbu53d6u5668.class) {
            if (cube_polygons字段 == null) {
                cube_polygons字段 = 找唯一数组字段(cube类);
            }
        }
    }

    /** 定位 Polygon.vertices（Vertex[]）+ Polygon.normal（Vector3f） */
    private static void 确保Polygon字段(Class<?> polygon类) throws NoSuchFieldException {
        // The fast path needs both fields, since either could still be null after a partial
        // lookup.
        if (polygon_vertices字段 != null && polygon_normal字段 != null) return;
        synchronized (u6a21u578bu90e8u4ef6u8bfbu53d6u5668.class) {
            if (polygon_vertices字段 == null) {
                polygon_vertices字段 = 找唯一数组字段(polygon类);
            }
            if (polygon_normal字段 == null) {
                polygon_normal字段 = 找唯一类型字段(polygon类, Vector3f.class);
            }
        }
    }

    /** 在类中找第一个数组类型字段并设为可访问 */
    private static Field 找唯一数组字段(Class<?> 类) throws NoSuchFieldException {
        // Takes the first array-typed field that getDeclaredFields lists on this class, without
        // checking for others. Inherited fields are not searched. setAccessible is needed because
        // the field may be private.
        for (Field f : 类.getDeclaredFields()) {
            if (f.getType().isArray()) {
                f.setAccessible(true);
                return f;
            }
        }
        throw new NoSuchFieldException("未找到唯一数组字段: " + 类.getName());
    }

    /** 在类中找第一个指定类型字段并设为可访问 */
    private static Field 找唯一类型字段(Class<?> 类, Class<?> 目标类型) throws NoSuchFieldException {
        // Matching uses ==, so a field whose type is a subclass of the target does not match.
        for (Field f : 类.getDeclaredFields()) {
            if (f.getType() == 目标类型) {
                f.setAccessible(true);
                return f;
            }
        }
        throw new NoSuchFieldException("未找到类型为 " + 目标类型.getSimpleName()
                + " 的字段: " + 类.getName());
    }
}
