/*
 * Validates a player's slash request and scales the attack attribute by 1.5 into one damage value.
 * It then turns the sector parameters from u6247u9762u68c0u6d4bu5668.构建参数 into a wedge. The wedge
 * drives two things in the same call. One is a wave entity that applies entity hits over its
 * flight. The other is a block sample over the full 64 m range, which is cut straight away rather
 * than as the wave arrives.
 */
package com.v2t.puellamagi.system.ability.slash;

import com.v2t.puellamagi.PuellaMagi;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/**
 * 斩击管理器 —— 伤害模型为"单一伤害 = 攻击力 × 1.5"。
 *
 * 流程：
 * 1. 服务端读取玩家攻击力
 * 2. 构建 u6247u9762u53c2u6570 → 构造 u65a9u51fbu4f53u79ef
 * 3. 生成 u65a9u51fbu6ce2u5b9eu4f53 实体（飞行 + 命中判定）+ 方块切断
 */
public final class u65a9u51fbu7ba1u7406u5668 {

    private u65a9u51fbu7ba1u7406u5668() {}

    // ═══════════════ 常量 ═══════════════

    /** 最终伤害 = 攻击力 × 1.5 */
    private static final float 伤害倍率 = 1.5f;

    /** 飞行射程（米） */
    private static final float 斩击射程 = 64.0f;

    /** 面板切面厚度（米） */
    private static final float 切面厚度 = 2.0f;

    /** 波速度（米/tick） */
    private static final double 斩击波速度 = 2.0;  // 2 米/tick = 40 米/秒

    /** 波半厚度（米） */
    private static final double 斩击波半厚 = 0.5;

    /** 穿身半纵深（米）—— 楔形沿前进轴的半厚度 */
    private static final double 斩击波穿身半纵深 = 0.5;

    // ═══════════════ 公共 API ═══════════════

    /**
     * 处理斩击请求。
     * @param 方向 面板前进方向
     */
    public static void 处理斩击请求(ServerPlayer player, Vec3 方向, float 切割角度, float 划线角度) {
        if (player == null || player.m_9236_() == null) return;
        // Non-finite direction components or angles end the request before any attribute is read
        // or entity spawned.
        if (方向 == null
            || !Double.isFinite(方向.f_82479_)
            || !Double.isFinite(方向.f_82480_)
            || !Double.isFinite(方向.f_82481_)) return;
        if (!Float.isFinite(切割角度) || !Float.isFinite(划线角度)) return;
        // 楔形张开角须小于 180°，否则横向半宽无界
        if (Math.abs(划线角度) >= 180.0f) return;

        // Example: an attack attribute of 7 gives 10.5 damage for every target the wave hits.
        float 基础攻击力 = (float) player.m_21133_(Attributes.f_22281_);
        float 单一伤害 = 基础攻击力 * 伤害倍率;

        PuellaMagi.LOGGER.debug(
            "斩击请求：玩家={}, 攻击力={}, 最终伤害={}, 方向={}",
            player.m_7755_().getString(),
            String.format("%.1f", 基础攻击力),
            String.format("%.1f", 单一伤害),
            方向);

        // The eye position is the origin, and 斩击射程 and 切面厚度 go only into these parameters; the
        // wedge's half thicknesses come from 斩击波半厚.
        u6247u9762u68c0u6d4bu5668.u6247u9762u53c2u6570 扇面 = u6247u9762u68c0u6d4bu5668.构建参数(
            player.m_146892_(), 方向, 切割角度, 划线角度, 斩击射程, 切面厚度);

        执行斩击(player, 扇面, 单一伤害, 划线角度);
    }

    // ═══════════════ 内部执行 ═══════════════

    private static void 执行斩击(ServerPlayer player,
                                  u6247u9762u68c0u6d4bu5668.u6247u9762u53c2u6570 扇面,
                                  float 伤害, float 划线角度) {
        ServerLevel level = player.m_284548_();

        // 1. 构造斩击体积（楔形）
        u65a9u51fbu4f53u79ef 体积 = 构造体积(扇面, 划线角度);

        // 2. 生成斩击波实体（飞行 + 命中判定 + 伤害）
        生成斩击波(level, player, 扇面, 体积, 伤害);

        // 3. 方块切断（体积采样覆盖的方块）
        // 斩击波层负责实体命中结算——方块层只处理方块。
        Set<BlockPos> 路径方块 = 体积.采样覆盖方块(斩击射程);
        // 扇面.起点 is also where the block handler anchors the merged drops.
        u65b9u5757u5207u65adu5904u7406u5668.处理(level, player, 路径方块, 扇面.起点);
    }

    private static u65a9u51fbu4f53u79ef 构造体积(u6247u9762u68c0u6d4bu5668.u6247u9762u53c2u6570 扇面,
                                              float 划线角度) {
        // Half of 划线角度 in radians; 90 gives π/4, so the wedge's half width equals its forward
        // distance.
        double 半角 = Math.toRadians(划线角度 / 2.0);
        return new u65a9u51fbu4f53u79ef(
            扇面.起点,
            扇面.切割横向,
            扇面.方向,
            扇面.切割纵向,
            半角,
            斩击波半厚,
            斩击波半厚
        );
    }

    private static void 生成斩击波(ServerLevel level, ServerPlayer player,
                                    u6247u9762u68c0u6d4bu5668.u6247u9762u53c2u6570 扇面,
                                    u65a9u51fbu4f53u79ef 体积, float 伤害) {
        // Range 64 at 2 m/tick gives the wave ceil(64 / 2) = 32 ticks of flight.
        u65a9u51fbu6ce2u5b9eu4f53 波 = new u65a9u51fbu6ce2u5b9eu4f53(
            level, player, 扇面.起点, 体积, 斩击波速度, 斩击射程, 伤害);
        level.m_7967_(波);

        PuellaMagi.LOGGER.debug(
            "生成斩击波：玩家={}, 起点={}, 前进轴={}, 半角(度)={}, 速度={}",
            player.m_7755_().getString(),
            扇面.起点,
            扇面.方向,
            String.format("%.1f", Math.toDegrees(体积.获取半角())),
            斩击波速度);
    }
}
