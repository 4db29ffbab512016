/*
 * Decides, for each marked target, whether a calamity fires now. It skips targets that are not
 * found or are immune. It then picks the mark with the highest strength and waits an interval that
 * shrinks as that strength grows. When the interval has passed, it draws an event from
 * u707eu5384u6d17u724cu888b, runs it, stores the trigger time on that mark and flags the world
 * data as changed so the time is saved.
 */
package com.v2t.puellamagi.system.ability.calamity;

import com.v2t.puellamagi.PuellaMagi;
import com.v2t.puellamagi.api.calamity.Iu707eu5384u4e8bu4ef6;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * 灾厄调度器。
 *
 * <p>它只按标记规则推进“是否发作、等待到什么时候发作”，不直接承载具体灾厄效果。</p>
 * 具体表现由 {@link Iu707eu5384u4e8bu4ef6} 执行，调度器只负责统一时序。
 */
public final class CalamityScheduler {

    /**
     * Besides its name, this value is the lower bound of the trigger interval computed in 处理目标.
     */
    public static final int 调度周期 = 10;

    private static final int 基础发作间隔 = 40;

    private CalamityScheduler() {
    }

    public static void tick(MinecraftServer server) {
        if (server == null) return;

        Map<UUID, Map<UUID, u707eu5384u6807u8bb0>> 标记表 = u707eu5384u6807u8bb0u7ba1u7406u5668.获取标记表(server);
        if (标记表.isEmpty()) return;

        long gameTime = server.m_129783_().m_46467_();

        // Iterates over a copy of the target keys, so changes made to the mark table while events
        // run do not affect this loop.
        List<UUID> 目标列表 = new ArrayList<>(标记表.keySet());

        for (UUID 目标UUID : 目标列表) {
            处理目标(server, 目标UUID, gameTime);
        }
    }

    private static void 处理目标(MinecraftServer server, UUID 目标UUID, long gameTime) {
        LivingEntity 目标 = 查找目标实体(server, 目标UUID);
        if (目标 == null) return;

        if (u707eu5384u514du75ab.是否免疫(目标)) {
            return;
        }

        ServerLevel level = (ServerLevel) 目标.m_9236_();

        Map<UUID, u707eu5384u6807u8bb0> 来源表 = u707eu5384u6807u8bb0u7ba1u7406u5668.获取目标标记(server, 目标UUID);
        if (来源表 == null || 来源表.isEmpty()) return;

        // 找出强度最高的标记
        u707eu5384u6807u8bb0 最强标记 = null;
        // Starting at 0 means a mark is chosen only when its strength is strictly positive.
        float 最强强度 = 0;

        for (u707eu5384u6807u8bb0 标记 : 来源表.values()) {
            Entity 锚点 = CalamityAnchorResolver.解析锚点(标记, server);
            float 强度 = u707eu5384u5f3au5ea6u8ba1u7b97.计算强度(标记, 目标, 锚点);
            if (强度 > 最强强度) {
                最强强度 = 强度;
                最强标记 = 标记;
            }
        }

        if (最强标记 == null || 最强强度 <= 0) return;

        // 检查发作间隔：强度越高，间隔越短
        int 间隔 = Math.max(调度周期, Math.round(基础发作间隔 / 最强强度));
        if (gameTime - 最强标记.获取上次发作时间() < 间隔) return;

        // 冻结状态目前固定为 false
        boolean 时停冻结中 = false;
        Iu707eu5384u4e8bu4ef6 灾厄 = u707eu5384u6d17u724cu888b.抽取(目标, level, 最强强度, 时停冻结中, level.m_213780_());
        // When no event is drawn, the trigger time is left unchanged, so the same mark is checked
        // again on the next call.
        if (灾厄 == null) return;

        try {
            // 每次只由最强标记触发一次灾厄。
            灾厄.执行(目标, level, 最强强度);
        } catch (Exception e) {
            PuellaMagi.LOGGER.error("灾厄执行出错: {}", 灾厄.获取ID(), e);
        }

        // The time is recorded even if the event threw, so a failing event still waits a full
        // interval before the next attempt.
        最强标记.设置上次发作时间(gameTime);
        u707eu5384u6807u8bb0u4e16u754cu6570u636e.获取(server).标记已修改();
    }

    private static LivingEntity 查找目标实体(MinecraftServer server, UUID 目标UUID) {
        ServerPlayer 玩家 = server.m_6846_().m_11259_(目标UUID);
        if (玩家 != null) return 玩家;

        // Non-player targets are searched level by level, and the first living entity with this
        // UUID wins.
        for (ServerLevel level : server.m_129785_()) {
            Entity 实体 = level.m_8791_(目标UUID);
            if (实体 instanceof LivingEntity 生物) return 生物;
        }

        return null;
    }
}
