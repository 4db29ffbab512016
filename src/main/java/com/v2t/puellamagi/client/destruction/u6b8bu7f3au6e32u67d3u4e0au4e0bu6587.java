/*
 * Holds per-thread state for one entity model render. 进入 looks up the entity's destruction data
 * and recaptures geometry if the mesh cache is dirty. It then records whether a captured mesh
 * exists. While the model's parts render, 是否接管中 and 查定型网格 read that state to decide whether to
 * draw cached meshes. 离开 drops it. Calls must pair: 进入 before the parts render and 离开 after.
 */
package com.v2t.puellamagi.client.destruction;

import com.v2t.puellamagi.PuellaMagi;
import com.v2t.puellamagi.api.destruction.u6b8bu7f3au6570u636e;

import java.util.IdentityHashMap;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * 残缺渲染上下文
 *
 * 在实体模型渲染入口进入，在离开处退出；期间的 ModelPart 渲染
 * 由本上下文提供定型网格数据。
 *
 * 上下文按线程保存（ThreadLocal），每次进入覆盖上一帧。
 */
public final class u6b8bu7f3au6e32u67d3u4e0au4e0bu6587 {

    private u6b8bu7f3au6e32u67d3u4e0au4e0bu6587() {}

    /** 单帧渲染上下文 */
    private record u5e27u4e0au4e0bu6587(int entityId, IdentityHashMap<ModelPart, String> 名字映射,
                                      boolean 被本系统接管) {}

    /**
     * One context per thread, so renders on different threads do not see each other's entity.
     */
    private static final ThreadLocal<u5e27u4e0au4e0bu6587> 当前 = new ThreadLocal<>();

    /**
     * 进入本帧渲染
     * @param entityId 当前被渲染的实体ID
     * @param 模型 该实体对应的模型
     */
    public static void 进入(int entityId, EntityModel<?> 模型) {
        u6b8bu7f3au6570u636e 数据 = u6b8bu7f3au5ba2u6237u7aefu7f13u5b58.获取(entityId);
        // Setting a non-takeover context rather than leaving it alone stops a previous entity's
        // meshes from being returned for this one.
        if (数据 == null || 数据.是否为空()) {
            // 未被本系统接管：清除之前的接管标记
            当前.set(new u5e27u4e0au4e0bu6587(entityId, new IdentityHashMap<>(), false));
            return;
        }

        // 走本系统接管路径
        u6a21u578bu90e8u4ef6u6620u5c04u5668.u6620u5c04u7ed3u679c 映射 = u6a21u578bu90e8u4ef6u6620u5c04u5668.获取(模型);

        // 首次或脏标记时执行几何捕获
        if (u6b8bu7f3au7f51u683cu7f13u5b58.是否脏(entityId)) {
            // Capture errors are logged, not rethrown. The finally clause clears the dirty flag
            // even on failure, so a failing capture is not retried every frame; it runs again only
            // after the next 标脏.
            try {
                u51e0u4f55u6355u83b7u5668.捕获(entityId, 映射.顶级部件(), 映射.名字映射(), 数据.获取所有切面());
            } catch (Throwable e) {
                PuellaMagi.LOGGER.error("[残缺渲染上下文] 几何捕获异常 entityId={}", entityId, e);
            } finally {
                u6b8bu7f3au7f51u683cu7f13u5b58.清脏(entityId);
            }
        }

        // Takeover needs at least one stored part mesh, so a failed or empty capture falls back to
        // normal rendering.
        boolean 接管 = u6b8bu7f3au7f51u683cu7f13u5b58.有网格(entityId);
        当前.set(new u5e27u4e0au4e0bu6587(entityId, 映射.名字映射(), 接管));
    }

    /**
     * 离开本帧渲染
     */
    public static void 离开() {
        // remove rather than set(null) frees the thread's slot entirely.
        当前.remove();
    }

    /**
     * 当前渲染是否处于本系统接管状态？
     */
    public static boolean 是否接管中() {
        u5e27u4e0au4e0bu6587 ctx = 当前.get();
        return ctx != null && ctx.被本系统接管;
    }

    /**
     * 查询指定部件的定型网格
     * @param 部件 当前被render的 ModelPart 对象
     * @return 定型网格；若非接管状态、部件未映射或无网格，返回 null
     */
    public static List<u6b8bu7f3au591au8fb9u5f62> 查定型网格(ModelPart 部件) {
        u5e27u4e0au4e0bu6587 ctx = 当前.get();
        // Outside 进入/离开, or for an entity not taken over, every part renders normally.
        if (ctx == null || !ctx.被本系统接管) return null;
        String 部件名 = ctx.名字映射.get(部件);
        if (部件名 == null) return null;
        return u6b8bu7f3au7f51u683cu7f13u5b58.获取部件网格(ctx.entityId, 部件名);
    }
}
