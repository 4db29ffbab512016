// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources (not Minecraft code): makes damage sources of the built-in types.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final Registry<DamageType> types;

    public DamageSources(RegistryAccess access) { this.types = access.m_175515_(Registries.f_268580_); }

    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(types.m_246971_(key)); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) { return new DamageSource(types.m_246971_(key), entity); }

    /**
     * Each call builds a new source here, while Minecraft's DamageSources builds its lightning,
     * generic and similar sources once and returns the same instance.
     */
    public DamageSource m_269548_() { return source(DamageTypes.LIGHTNING_BOLT); } // lightningBolt
    public DamageSource m_269564_(Entity fallingBlock) { return source(DamageTypes.FALLING_BLOCK, fallingBlock); } // fallingBlock
    public DamageSource m_269264_() { return source(DamageTypes.GENERIC); } // generic
    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player); }
}
