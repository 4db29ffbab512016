/*
 * Strikes a living target with lightning as a calamity event. The spawned bolt is marked visual
 * only, so fire and damage are applied to the target directly. Ignition time comes from config,
 * and final damage is computed from the target's resolved source user and 贴近度, then dealt inside
 * an attribution scope for that user.
 */
package com.v2t.puellamagi.system.ability.calamity.event.spawn;

import com.v2t.puellamagi.api.calamity.Iu707eu5384u4e8bu4ef6;
import com.v2t.puellamagi.core.config.calamity.u843du96f7u914du7f6e;
import com.v2t.puellamagi.system.ability.calamity.u707eu5384u4f24u5bb3u5f52u5c5e;
import com.v2t.puellamagi.system.ability.calamity.u707eu5384u4f24u5bb3u8ba1u7b97;
import com.v2t.puellamagi.system.ability.calamity.CalamityAnchorResolver;
import com.v2t.puellamagi.util.u8d44u6e90u5de5u5177;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * 落雷灾厄发生器
 */
public class u843du96f7u707eu5384 implements Iu707eu5384u4e8bu4ef6 {
    public static final ResourceLocation ID = u8d44u6e90u5de5u5177.本mod("lightning");

    @Override
    public ResourceLocation 获取ID() {
        return ID;
    }

    @Override
    public float 获取基础伤害() {
        return u843du96f7u914du7f6e.获取基础伤害();
    }

    @Override
    public float 获取攻击力倍率() {
        return u843du96f7u914du7f6e.获取技能倍率();
    }

    @Override
    public float 最低触发强度() {
        return u843du96f7u914du7f6e.获取最低触发强度();
    }

    @Override
    public boolean 是否可发生(LivingEntity 目标, ServerLevel level) {
        // When the config requires open sky, only the target's block position is checked;
        // otherwise the event can always occur.
        if (u843du96f7u914du7f6e.是否需要露天()) {
            BlockPos pos = 目标.m_20183_();
            return level.m_45527_(pos);
        }
        return true;
    }

    @Override
    public boolean 是否启用() {
        return u843du96f7u914du7f6e.是否启用();
    }

    @Override
    public boolean 执行(LivingEntity 目标, ServerLevel level, float 强度) {
        LightningBolt 闪电 = EntityType.f_20465_.m_20615_(level);
        // Entity creation can yield null, in which case nothing is spawned and the event reports
        // failure.
        if (闪电 == null) {
            return false;
        }
        // The bolt is placed at the bottom centre of the target's block.
        闪电.m_20219_(Vec3.m_82539_(目标.m_20183_()));
        闪电.m_20874_(true);
        level.m_7967_(闪电);
        int 引燃秒数 = u843du96f7u914du7f6e.获取引燃秒数();
        // Zero or negative seconds skip ignition.
        if (引燃秒数 > 0) {
            目标.m_20254_(引燃秒数);
        }
        Entity 来源使用者 = CalamityAnchorResolver.解析目标主来源使用者(目标, level.m_7654_());
        float 贴近度 = CalamityAnchorResolver.解析目标主贴近度(目标, level.m_7654_());
        float 伤害 = u707eu5384u4f24u5bb3u8ba1u7b97.计算最终伤害(this, 目标, 来源使用者, 贴近度);
        // Damage of zero or less deals no hit, and a null source user leaves the attribution null.
        if (伤害 > 0.0F) {
            UUID 归属 = 来源使用者 != null ? 来源使用者.m_20148_() : null;
            u707eu5384u4f24u5bb3u5f52u5c5e.以使用者施加(归属, () -> 目标.m_6469_(level.m_269111_().m_269548_(), 伤害));
        }
        return true;
    }

    @Override
    public boolean 时停中可发生() {
        return false;
    }
}
