/*
 * Spawns a guided falling block above a living target as a calamity event, with every tunable
 * value read from the config class. 是否可发生 checks only the position at the configured upper spawn
 * height. 执行 places the block at a height between the configured bounds, chosen by the target's
 * 贴近度, then sets the entity's guidance, fall limit, block breaking, per-block fall damage and
 * extra damage, and always returns true.
 */
package com.v2t.puellamagi.system.ability.calamity.event.spawn;

import com.v2t.puellamagi.api.calamity.Iu707eu5384u4e8bu4ef6;
import com.v2t.puellamagi.core.config.calamity.u5929u964du94c1u7827u914du7f6e;
import com.v2t.puellamagi.system.ability.calamity.entity.GuidedFallingBlockEntity;
import com.v2t.puellamagi.system.ability.calamity.u707eu5384u4f24u5bb3u8ba1u7b97;
import com.v2t.puellamagi.system.ability.calamity.CalamityAnchorResolver;
import com.v2t.puellamagi.util.u6570u5b66u5de5u5177;
import com.v2t.puellamagi.util.BlockBreakUtil;
import com.v2t.puellamagi.util.u8d44u6e90u5de5u5177;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * 天降铁砧灾厄发生器
 */
public class u5929u964du94c1u7827u707eu5384 implements Iu707eu5384u4e8bu4ef6 {
    public static final ResourceLocation ID = u8d44u6e90u5de5u5177.本mod("falling_anvil");

    @Override
    public ResourceLocation 获取ID() {
        return ID;
    }

    @Override
    public float 获取攻击力倍率() {
        return u5929u964du94c1u7827u914du7f6e.获取技能倍率();
    }

    @Override
    public float 最低触发强度() {
        return u5929u964du94c1u7827u914du7f6e.获取最低触发强度();
    }

    @Override
    public boolean 是否可发生(LivingEntity 目标, ServerLevel level) {
        BlockPos 生成位置 = 目标.m_20183_().m_6630_(u5929u964du94c1u7827u914du7f6e.获取生成高度上限());
        return level.m_46739_(生成位置);
    }

    @Override
    public boolean 是否启用() {
        return u5929u964du94c1u7827u914du7f6e.是否启用();
    }

    @Override
    public boolean 执行(LivingEntity 目标, ServerLevel level, float 强度) {
        // 贴近度 from the anchor resolver feeds both the spawn height here and the extra damage
        // computed further down.
        float 贴近度 = CalamityAnchorResolver.解析目标主贴近度(目标, level.m_7654_());
        // Height is derived from the configured lower and upper bounds together with 贴近度, then
        // rounded to whole blocks so it can offset a BlockPos.
        int 生成高度 = Math.round(u6570u5b66u5de5u5177.插值(
                u5929u964du94c1u7827u914du7f6e.获取生成高度下限(),
                u5929u964du94c1u7827u914du7f6e.获取生成高度上限(),
                贴近度
        ));
        BlockPos 生成位置 = 目标.m_20183_().m_6630_(生成高度);
        // The start point keeps the target's exact X and Z but takes the block Y of the raised
        // position, so the block appears straight above the target.
        Vec3 起点 = new Vec3(
                目标.m_20185_(),
                生成位置.m_123342_(),
                目标.m_20189_()
        );
        GuidedFallingBlockEntity 铁砧 = GuidedFallingBlockEntity.生成(level, 起点, Blocks.f_50322_.m_49966_());
        // With positive 强度 the block gets a purely downward start velocity of 强度 times the
        // configured bonus; for example, 强度 2 and bonus 0.5 give -1.0 on Y. At zero or negative 强度
        // it keeps its default motion.
        if (强度 > 0.0F) {
            double 下落初速 = 强度 * u5929u964du94c1u7827u914du7f6e.获取下落强度加成();
            铁砧.m_20334_(0.0, -下落初速, 0.0);
            铁砧.f_19812_ = true;
        }
        铁砧.设置目标(目标.m_20148_());
        铁砧.设置导向强度(强度);
        // The target's current Y is stored as the height the guided fall aims for.
        铁砧.设置目标高度(目标.m_20186_());
        铁砧.设置绝对下落上限(u5929u964du94c1u7827u914du7f6e.获取绝对下落上限());
        boolean 允许破坏 = BlockBreakUtil.是否允许破坏(u5929u964du94c1u7827u914du7f6e.是否破坏方块());
        铁砧.设置破坏方块(允许破坏);
        铁砧.设置坠落伤害参数(u5929u964du94c1u7827u914du7f6e.获取每格伤害(), u5929u964du94c1u7827u914du7f6e.获取坠落伤害上限());
        Entity 来源使用者 = CalamityAnchorResolver.解析目标主来源使用者(目标, level.m_7654_());
        float 附加伤害 = u707eu5384u4f24u5bb3u8ba1u7b97.计算附加伤害(this, 目标, 来源使用者, 贴近度);
        铁砧.设置附加伤害(附加伤害);
        // With no resolved source user the extra damage is still set, but no owner UUID is
        // recorded.
        if (来源使用者 != null) {
            铁砧.设置来源使用者(来源使用者.m_20148_());
        }
        return true;
    }

    @Override
    public boolean 时停中可发生() {
        return false;
    }
}
