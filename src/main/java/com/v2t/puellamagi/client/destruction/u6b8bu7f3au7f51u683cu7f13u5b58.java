/*
 * Two concurrent maps keyed by entity id hold the captured per-part meshes and the dirty flags. 标脏
 * sets the flag and drops the meshes. 进入 checks 是否脏, has the geometry captured, and then calls 清脏.
 * The stored parts are later read back one name at a time.
 */
package com.v2t.puellamagi.client.destruction;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 残缺网格缓存
 *
 * 按 entityId 缓存每个实体每个部件名对应的定型网格。
 * 在残缺切面数据更新时标脏；下帧渲染前若脏则重新捕获。
 *
 * 线程安全：ConcurrentHashMap。
 */
public final class u6b8bu7f3au7f51u683cu7f13u5b58 {

    private u6b8bu7f3au7f51u683cu7f13u5b58() {}

    /** entityId → 部件名 → 定型网格列表 */
    private static final Map<Integer, Map<String, List<u6b8bu7f3au591au8fb9u5f62>>> 网格表 = new ConcurrentHashMap<>();

    /** entityId → 是否需要重建（脏标记） */
    private static final Map<Integer, Boolean> 脏标记 = new ConcurrentHashMap<>();

    // ─────────────────────────────────────────────────────────────────────────────
    // 脏标记
    // ─────────────────────────────────────────────────────────────────────────────

    public static void 标脏(int entityId) {
        // Stale meshes are removed together with the mark, so 有网格 reports false until a new
        // capture fills the table.
        脏标记.put(entityId, Boolean.TRUE);
        网格表.remove(entityId);
    }

    public static boolean 是否脏(int entityId) {
        // An entity that was never marked reads as clean, so capture only happens after 标脏.
        return 脏标记.getOrDefault(entityId, Boolean.FALSE);
    }

    public static void 清脏(int entityId) {
        // Removing the entry instead of storing FALSE keeps the map from growing with finished
        // entities.
        脏标记.remove(entityId);
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // 网格读写
    // ─────────────────────────────────────────────────────────────────────────────

    /** 放入指定部件的定型网格 */
    public static void 设置部件网格(int entityId, String 部件名, List<u6b8bu7f3au591au8fb9u5f62> 多边形列表) {
        // computeIfAbsent creates the inner concurrent map atomically, so two threads storing
        // parts for a new entity share one map.
        网格表.computeIfAbsent(entityId, k -> new ConcurrentHashMap<>())
              .put(部件名, 多边形列表);
    }

    /** 获取指定部件的定型网格；未命中返回 null */
    public static List<u6b8bu7f3au591au8fb9u5f62> 获取部件网格(int entityId, String 部件名) {
        Map<String, List<u6b8bu7f3au591au8fb9u5f62>> 实体网格 = 网格表.get(entityId);
        if (实体网格 == null) return null;
        // Null means either the entity or that part has no captured mesh.
        return 实体网格.get(部件名);
    }

    /** 判断该实体是否存在已捕获网格 */
    public static boolean 有网格(int entityId) {
        Map<String, List<u6b8bu7f3au591au8fb9u5f62>> 实体网格 = 网格表.get(entityId);
        // An entity whose capture stored no parts counts as having no mesh.
        return 实体网格 != null && !实体网格.isEmpty();
    }

    /** 取所有已捕获的部件名（只读视图） */
    public static Set<String> 获取已捕获部件(int entityId) {
        Map<String, List<u6b8bu7f3au591au8fb9u5f62>> 实体网格 = 网格表.get(entityId);
        if (实体网格 == null) return Collections.emptySet();
        // The set cannot be modified through this view, but it reflects later puts and removals on
        // the same entity.
        return Collections.unmodifiableSet(实体网格.keySet());
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // 清理
    // ─────────────────────────────────────────────────────────────────────────────

    /** 清除指定实体全部网格与脏标记 */
    public static void 清除(int entityId) {
        网格表.remove(entityId);
        脏标记.remove(entityId);
    }

    /**
     * Unlike 清除, this empties both maps for every entity.
     */
    public static void 清除全部() {
        网格表.clear();
        脏标记.clear();
    }
}
