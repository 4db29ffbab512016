/*
 * Maps skill IDs to factories in a static table; each creation call runs the factory again and
 * returns a new instance, or empty for unknown IDs.
 */
package com.v2t.puellamagi.system.skill;

import com.v2t.puellamagi.api.I技能;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * 技能注册表：技能ID → 工厂，启动时注册。
 */
public final class 技能注册表 {

    /**
     * Filled through 注册; a lookup for an ID that was never registered gives empty.
     */
    private static final Map<ResourceLocation, Supplier<I技能>> 工厂表 = new HashMap<>();

    private 技能注册表() {}

    /** 注册技能工厂 */
    public static void 注册(ResourceLocation id, Supplier<I技能> 工厂) {
        // Registering the same ID again replaces the earlier factory.
        工厂表.put(id, 工厂);
    }

    /** 新建技能实例（每次一个新实例），未知ID为空 */
    public static Optional<I技能> 创建实例(ResourceLocation id) {
        Supplier<I技能> 工厂 = 工厂表.get(id);
        // Each call creates a new instance; 技能管理器.设置槽位 uses this only to check that the ID is
        // known.
        return 工厂 == null ? Optional.empty() : Optional.of(工厂.get());
    }
}
