/*
 * Client-side store of destruction data keyed by entity id, which the render context reads before
 * each model render. Each update also drives the mesh cache. Non-empty data marks the entity
 * dirty, and null or empty data removes both the data and the meshes.
 */
package com.v2t.puellamagi.client.destruction;

import com.v2t.puellamagi.PuellaMagi;
import com.v2t.puellamagi.api.destruction.u6b8bu7f3au6570u636e;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 残缺切面 客户端缓存
 *
 * 渲染时按 entityId 查询残缺数据。
 *
 * 线程安全：ConcurrentHashMap，支持渲染线程与网络线程的并发。
 */
public final class u6b8bu7f3au5ba2u6237u7aefu7f13u5b58 {

    private u6b8bu7f3au5ba2u6237u7aefu7f13u5b58() {}

    /** entityId → 残缺数据 */
    private static final Map<Integer, u6b8bu7f3au6570u636e> 缓存 = new ConcurrentHashMap<>();

    /**
     * 更新指定实体的残缺数据
     * 调用后对应实体的网格缓存被标脏，下帧渲染前自动重建。
     */
    public static void 更新(int entityId, u6b8bu7f3au6570u636e 数据) {
        // Clearing the mesh cache removes the dirty flag too, so the next 进入 finds no data and
        // returns a non-takeover context.
        if (数据 == null || 数据.是否为空()) {
            // 空数据 → 移除记录，让渲染走正常路径
            缓存.remove(entityId);
            u6b8bu7f3au7f51u683cu7f13u5b58.清除(entityId);
            PuellaMagi.LOGGER.debug("[残缺客户端缓存·清除] entityId={}", entityId);
        } else {
            // Data is stored before marking dirty, so a render thread that sees the dirty flag
            // also finds the new data to capture from.
            缓存.put(entityId, 数据);
            // Marking dirty also discards the old meshes, so 有网格 is false until the next capture.
            u6b8bu7f3au7f51u683cu7f13u5b58.标脏(entityId);
            PuellaMagi.LOGGER.debug("[残缺客户端缓存·更新] entityId={}, 切面数={}", entityId, 数据.数量());
        }
    }

    /** 获取指定实体的残缺数据；无记录返回 null */
    public static u6b8bu7f3au6570u636e 获取(int entityId) {
        return 缓存.get(entityId);
    }

    /**
     * 清除指定实体数据
     */
    public static void 清除(int entityId) {
        // Unlike 更新 with empty data, this leaves the mesh cache and dirty flag in place.
        缓存.remove(entityId);
    }
}
