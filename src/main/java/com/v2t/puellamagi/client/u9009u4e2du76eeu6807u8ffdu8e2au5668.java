/*
 * Keeps, in one static field, the ID of the living entity under the crosshair, so other code can
 * ask whether a given entity is the current target. 更新 refreshes that ID each time it is called:
 * it clears the ID when no player or level is loaded or when crosshairGlow is off, and otherwise
 * casts a ray of up to 32 blocks. Nothing here calls 更新 itself, so the stored ID is only as fresh
 * as its last call.
 */
package com.v2t.puellamagi.client;

import com.v2t.puellamagi.system.settings.玩家设置管理器;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 选中目标追踪器
 * <p>
 * 通过光线投射检测十字准星正中央的生物实体。
 * <p>
 * 行为：
 * <ul>
 *   <li>沿视线方向进行光线投射</li>
 *   <li>命中 LivingEntity → 记录为当前选中目标</li>
 *   <li>未命中 → 清除选中状态</li>
 * </ul>
 * 纯粹的光线投射检测。
 */
public final class u9009u4e2du76eeu6807u8ffdu8e2au5668 {

    /** 光线投射最大距离（方块） */
    private static final double PICK_DISTANCE = 32.0;

    private u9009u4e2du76eeu6807u8ffdu8e2au5668() {}

    /** 当前十字准星选中的实体 ID，-1 表示无 */
    private static int selectedEntityId = -1;

    /**
     * 通过光线投射检测十字准星正中央是否有生物
     * <p>
     * 仅在 crosshairGlow 开启时有效，关闭时直接清除。
     */
    public static void 更新() {
        var mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            selectedEntityId = -1;
            return;
        }

        // crosshairGlow 设置关闭时直接清除
        if (!玩家设置管理器.获取布尔(mc.f_91074_, "crosshairGlow")) {
            selectedEntityId = -1;
            return;
        }

        LivingEntity hit = raycastLivingEntity(mc, PICK_DISTANCE);
        // A miss stores -1, so a target that leaves the crosshair stops counting as selected on
        // the next update.
        selectedEntityId = hit != null ? hit.m_19879_() : -1;
    }

    /**
     * 沿视线方向投射射线，返回击中的第一个 LivingEntity
     *
     * @param mc       Minecraft实例
     * @param distance 最大检测距离
     * @return 命中的LivingEntity，无命中返回null
     */
    private static LivingEntity raycastLivingEntity(Minecraft mc, double distance) {
        Entity viewpoint = mc.m_91288_();
        if (viewpoint == null) return null;

        Vec3 start = viewpoint.m_20299_(1.0f);
        Vec3 lookVec = viewpoint.m_20252_(1.0f);
        // The end point is the eye position plus the unit look vector scaled by the range, for
        // example 32 blocks straight ahead.
        Vec3 end = start.m_82520_(lookVec.f_82479_ * distance, lookVec.f_82480_ * distance, lookVec.f_82481_ * distance);

        // Candidates come from the viewpoint's box stretched along the whole ray and padded by one
        // block, so entities beside the ray's start are still tested.
        AABB searchBox = viewpoint.m_20191_()
                .m_82369_(lookVec.m_82490_(distance))
                .m_82400_(1.0D);

        // Drops the local player, so the one looking is never selected, and keeps only living
        // entities that pass the two further entity checks.
        Predicate<Entity> filter = e ->
                e instanceof LivingEntity
                        && !e.equals(mc.f_91074_)
                        && e.m_6087_()
                        && !e.m_5833_();

        // The range is passed squared here: 32 * 32 = 1024.
        EntityHitResult hit = ProjectileUtil.m_37287_(
                viewpoint, start, end, searchBox, filter, distance * distance);

        if (hit != null && hit.m_82443_() instanceof LivingEntity livingEntity) {
            return livingEntity;
        }
        return null;
    }

    /**
     * 判断指定实体是否为当前选中目标
     *
     * @param entity 要判断的实体
     * @return 是选中目标返回 true
     */
    public static boolean 是否选中(Entity entity) {
        return entity != null && selectedEntityId != -1
                && entity.m_19879_() == selectedEntityId;
    }

    /**
     * 清除选中状态
     */
    public static void 清除() {
        selectedEntityId = -1;
    }
}
