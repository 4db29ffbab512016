/*
 * Contract for one calamity event acting on a living entity: it exposes an id, a minimum trigger
 * intensity, availability, enabled and target-scene checks, and 执行, which takes an intensity and
 * reports success as a boolean. Damage parameters default to zero.
 */
package com.v2t.puellamagi.api.calamity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * 灾厄事件接口：一个可作用于生物的不利事件。
 */
public interface Iu707eu5384u4e8bu4ef6 {

    ResourceLocation 获取ID();

    float 最低触发强度();

    boolean 是否可发生(LivingEntity target, ServerLevel level);

    default boolean 是否启用() {
        return true;
    }

    default 灾厄适用场景 适用场景() {
        return 灾厄适用场景.通用;
    }

    boolean 执行(LivingEntity target, ServerLevel level, float intensity);

    boolean 时停中可发生();

    /**
     * 基础伤害，默认 0。
     */
    default float 获取基础伤害() {
        return 0f;
    }

    /**
     * 攻击力倍率，默认 0。
     */
    default float 获取攻击力倍率() {
        return 0f;
    }
}
