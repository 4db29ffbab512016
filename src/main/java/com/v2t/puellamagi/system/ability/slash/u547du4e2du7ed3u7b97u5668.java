/*
 * Turns a slash wave's hit on a living target into a destruction intent, bounds the cut with a
 * world-space box, and submits the intent to the destruction service. Callers always get true,
 * whether or not anything was submitted.
 */
package com.v2t.puellamagi.system.ability.slash;

import com.v2t.puellamagi.api.destruction.u7834u574fu610fu56fe;
import com.v2t.puellamagi.system.destruction.u7834u574fu670du52a1;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class u547du4e2du7ed3u7b97u5668 {
    private u547du4e2du7ed3u7b97u5668() {}

    public static boolean 结算(u65a9u51fbu6ce2u5b9eu4f53 波, LivingEntity 目标) {
        double[] 有效横向 = 波.求目标有效横向(目标);
        // Null effective lateral extents mean no cut is produced for this target.
        if (有效横向 == null) {
            return true;
        }
        u7834u574fu610fu56fe 意图 = 构造破坏意图(波, 目标, 有效横向);
        u7834u574fu670du52a1.提交(意图);
        return true;
    }

    private static u7834u574fu610fu56fe 构造破坏意图(u65a9u51fbu6ce2u5b9eu4f53 波, LivingEntity 目标, double[] 有效横向) {
        Vec3 波中心 = 波.获取平面点世界();
        // The corners span the cut plane using the two effective lateral extents around the wave's
        // world plane point.
        List<Vec3> 世界角点 = 波.获取体积().世界切口角点(波中心, 有效横向[0], 有效横向[1]);
        double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY, minZ = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY, maxZ = Double.NEGATIVE_INFINITY;
        // The box takes the min and max over all corners, so it contains every corner whatever the
        // plane's orientation.
        for (Vec3 角 : 世界角点) {
            minX = Math.min(minX, 角.f_82479_); minY = Math.min(minY, 角.f_82480_); minZ = Math.min(minZ, 角.f_82481_);
            maxX = Math.max(maxX, 角.f_82479_); maxY = Math.max(maxY, 角.f_82480_); maxZ = Math.max(maxZ, 角.f_82481_);
        }
        AABB 世界覆盖 = new AABB(minX, minY, minZ, maxX, maxY, maxZ);
        return new u7834u574fu610fu56fe(目标, 波中心, 波.获取平面法线世界(), 世界覆盖, "slash");
    }
}
