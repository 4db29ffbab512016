/*
 * Builds damage sources for the slash wave from a damage type registered under puellamagi:slash.
 */
package com.v2t.puellamagi.system.ability.slash;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * 斩击波伤害来源。
 */
public final class u65a9u51fbu4f24u5bb3u7c7bu578b {
    private u65a9u51fbu4f24u5bb3u7c7bu578b() {}

    public static final ResourceKey<DamageType> SLASH = ResourceKey.m_135785_(
            Registries.f_268580_,
            new ResourceLocation("puellamagi", "slash"));

    public static DamageSource 创建(Level level, Entity attacker) {
        // The type is resolved from the level's registry access on every call, with the attacker
        // attached as the source entity.
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(SLASH), attacker);
    }
}
