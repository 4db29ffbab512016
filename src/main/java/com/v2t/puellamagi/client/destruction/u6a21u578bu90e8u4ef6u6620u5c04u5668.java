package com.v2t.puellamagi.client.destruction;

import com.v2t.puellamagi.PuellaMagi;
import com.v2t.puellamagi.mixin.access.ModelPartAccessor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * 模型部件反射映射器
 *
 * 职责：把一个 {@link EntityModel} 实例上所有类型为 {@link ModelPart} 的实例字段，
 *       通过反射一次性建立 ModelPart 对象身份 → 字段名的映射。
 *
 * 设计要点：
 *  ·按对象身份（{@link IdentityHashMap}）索引——拿到当前 `EntityModel` 实例后
 *    O(1) 反取到这具模型的映射。
 *  ·每个 `EntityModel` 实例的反射扫描只做一次（缓存到按身份索引的 {@link IdentityHashMap}）。
 *  ·children Map 中的子部件也一并登记——递归可达模型整棵 ModelPart 树。
 */
public final class u6a21u578bu90e8u4ef6u6620u5c04u5668 {

    private u6a21u578bu90e8u4ef6u6620u5c04u5668() {}

    /**
     * 映射结果：一个模型实例 → 它自己以及后代部件的 身份 → 字段名 映射。
     *
     * 用 {@link IdentityHashMap}：按部件对象身份索引，不依赖 equals/hashCode。
     */
    public record u6620u5c04u7ed3u679c(
            Collection<ModelPart> 顶级部件,       // 模型顶级字段（如 head、body、leftArm…）
            IdentityHashMap<ModelPart, String> 名字映射          // 所有部件（含递归子部件）→字段名
    ) {}

    /** 每个 EntityModel 实例各自的映射；按 <b>身份</b> 键，由 清除全部 统一清空 */
    private static final IdentityHashMap<EntityModel<?>, u6620u5c04u7ed3u679c> 缓存 = new IdentityHashMap<>();

    public static u6620u5c04u7ed3u679c 获取(EntityModel<?> 模型) {
        // A null model gets a fresh empty result, which is never cached.
        if (模型 == null) return new u6620u5c04u7ed3u679c(new ArrayList<>(), new IdentityHashMap<>());
        u6620u5c04u7ed3u679c 已有 = 缓存.get(模型);
        if (已有 != null) return 已有;
        synchronized (u6a21u578bu90e8u4ef6u6620u5c04u5668.class) {
            // Checked again under the lock, so callers racing on the same model build it only
            // once.
            已有 = 缓存.get(模型);
            if (已有 != null) return 已有;
            u6620u5c04u7ed3u679c 结果 = 构建(模型);
            缓存.put(模型, 结果);
            return 结果;
        }
    }

    /** 清空全部模型映射，下次获取时重建 */
    public static void 清除全部() { synchronized (u6a21u578bu90e8u4ef6u6620u5c04u5668.class) { 缓存.clear(); } }

    /**
     * 建表：
     *   1. 反射扫描模型类及其所有父类的 ModelPart 实例字段；
     *   2. 字段值非 null 且尚未登记 → 放入顶级部件列表与身份映射；
     *   3. 递归登记其 children（通过 {@link ModelPartAccessor} 读取），名字登为 "parent/child" 路径。
     */
    private static u6620u5c04u7ed3u679c 构建(EntityModel<?> 模型) {
        List<ModelPart> 顶级部件 = new ArrayList<>();
        IdentityHashMap<ModelPart, String> 名字映射 = new IdentityHashMap<>();

        try {
            // Walks the superclasses up to Object, so ModelPart fields declared in parent model
            // classes are found too.
            for (Class<?> 类 = 模型.getClass(); 类 != null && 类 != Object.class; 类 = 类.getSuperclass()) {
                for (Field f : 类.getDeclaredFields()) {
                    // isAssignableFrom also accepts fields typed as ModelPart subclasses.
                    if (!ModelPart.class.isAssignableFrom(f.getType())) continue;
                    f.setAccessible(true);
                    Object 值 = f.get(模型);
                    // Null field values are skipped.
                    if (!(值 instanceof ModelPart 部件)) continue;
                    // The first name wins. The scan starts at the concrete class, so its fields
                    // win over parent ones. A part already registered as a child is not added as
                    // top level.
                    if (名字映射.containsKey(部件)) continue;  // 已登记过（多个字段指向同一部件），跳过
                    顶级部件.add(部件);
                    登记(部件, f.getName(), 名字映射);
                }
            }
        } catch (Throwable e) {
            // Parts registered before the failure stay in the result, and that partial result is
            // cached by 获取 like any other.
            PuellaMagi.LOGGER.error("[模型部件映射器] 反射扫描模型部件失败，本模型将不支持肢体破坏", e);
        }

        return new u6620u5c04u7ed3u679c(顶级部件, 名字映射);
    }

    /**
     * 登记部件自己 + 递归 children（children 的名字加父路径前缀）。
     * @param 路径名 当前部件在树中的层级名（顶级为字段名、子级为 "parent/child"）
     */
    private static void 登记(ModelPart 部件, String 路径名, IdentityHashMap<ModelPart, String> 名字映射) {
        // The part is put in before recursing. Together with the check below, this stops cycles,
        // and a part reachable by two paths keeps its first path.
        名字映射.put(部件, 路径名);
        Map<String, ModelPart> 子 = ((ModelPartAccessor) (Object) 部件).puella$getChildren();
        if (子 == null || 子.isEmpty()) return;
        for (Map.Entry<String, ModelPart> 项 : 子.entrySet()) {
            ModelPart 子部件 = 项.getValue();
            if (子部件 == null || 名字映射.containsKey(子部件)) continue;
            // Example: field "body" with child key "arm" is registered as "body/arm".
            登记(子部件, 路径名 + "/" + 项.getKey(), 名字映射);
        }
    }
}
