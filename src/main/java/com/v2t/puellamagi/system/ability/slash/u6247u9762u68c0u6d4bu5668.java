/*
 * Finds the living entities and block positions covered by a slash shaped as a curved diamond,
 * reaching out from a start point along a direction. Parameters are built once from direction, cut
 * angle, swing amplitude, range and thickness. Both detectors share the same half-width profile
 * and the same sideways bend along the range. Entities pass a coarse box query and then an exact
 * test against the slash plane, while blocks come from sampling points across the shape.
 */
package com.v2t.puellamagi.system.ability.slash;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class u6247u9762u68c0u6d4bu5668 {
    private u6247u9762u68c0u6d4bu5668() {}

    /**
     * An immutable parameter set; 切割横向 and 切割纵向 are the unit axes from 计算切割方向 that span the
     * sideways and thickness directions.
     */
    public static class u6247u9762u53c2u6570 {
        /** 起始点（世界坐标） */
        public final Vec3 起点;
        /** 主方向（世界坐标）*/
        public final Vec3 方向;
        /** 切割方向（垂直于主方向，横向）*/
        public final Vec3 切割横向;
        /** 切割方向（垂直于主方向，纵向）*/
        public final Vec3 切割纵向;
        /** 射程 */
        public final float 射程;
        /** 切面厚度 */
        public final float 切面厚度;
        /** 切割角度（弧度） */
        public final float 切割角度;
        /** 甩动幅度 */
        public final float 甩动幅度;

        public u6247u9762u53c2u6570(Vec3 起点, Vec3 方向, Vec3 切割横向, Vec3 切割纵向,
                                    float 射程, float 切面厚度, float 切割角度, float 甩动幅度) {
            this.起点 = 起点;
            this.方向 = 方向;
            this.切割横向 = 切割横向;
            this.切割纵向 = 切割纵向;
            this.射程 = 射程;
            this.切面厚度 = 切面厚度;
            this.切割角度 = 切割角度;
            this.甩动幅度 = 甩动幅度;
        }
    }

    public static List<LivingEntity> 检测实体(ServerLevel level, Entity attacker, u6247u9762u53c2u6570 参数) {
        AABB 检测范围 = 构建粗筛AABB(参数);
        // Candidates must be living, alive and not the attacker before the exact path test.
        List<Entity> 候选实体 = level.m_6249_(attacker, 检测范围,
                候选者 -> 候选者 instanceof LivingEntity && 候选者 != attacker && 候选者.m_6084_());

        List<LivingEntity> 命中列表 = new ArrayList<>();
        for (Entity entity : 候选实体) {
            if (是否在斩击路径上(参数, entity)) {
                命中列表.add((LivingEntity) entity);
            }
        }
        return 命中列表;
    }

    public static Set<BlockPos> 检测方块(u6247u9762u53c2u6570 参数) {
        Set<BlockPos> 方块集合 = new HashSet<>();
        float 最大半宽 = 计算最大半宽(参数.甩动幅度);
        float 弯曲系数 = 计算弯曲系数(参数.甩动幅度);
        float 径向步长 = 0.8F;
        float 横向步长 = 0.8F;

        // Sampling starts half a block out and steps 0.8 along the direction, so the stretch
        // between the last step and 射程 is not sampled.
        for (float dist = 0.5F; dist <= 参数.射程; dist += 径向步长) {
            float t = dist / 参数.射程;
            float 当前半宽 = 最大半宽 * 计算棱形半宽(t);
            float 弯曲偏移 = 弯曲系数 * (float) Math.sin(Math.PI * t);
            // Near both ends the shape is thinner than 0.3 blocks and is skipped.
            if (当前半宽 < 0.3F) {
                continue;
            }

            // For half width 2 this gives 3 samples each side, at offsets from -2.4 to 2.4 in 0.8
            // steps; ±2.4 exceeds 2.3 and is dropped below.
            int 横向采样数 = Math.max(1, (int) Math.ceil(当前半宽 / 横向步长));
            for (int j = -横向采样数; j <= 横向采样数; j++) {
                float 横向偏移 = j * 横向步长;
                if (Math.abs(横向偏移) > 当前半宽 + 0.3F) {
                    continue;
                }

                float 边缘比例 = 当前半宽 > 0.01F ? Math.abs(横向偏移) / 当前半宽 : 0.0F;
                Vec3 基础点 = 参数.起点
                        .m_82549_(参数.方向.m_82490_(dist))
                        .m_82549_(参数.切割横向.m_82490_(横向偏移 + 弯曲偏移));

                // Only points in the outer 35% of the half width get noise, which shifts them up
                // to one block sideways. The edge is ragged but repeats for the same block cell.
                if (边缘比例 > 0.65F) {
                    float 噪声 = 计算边缘噪声(基础点);
                    基础点 = 基础点.m_82549_(参数.切割横向.m_82490_(噪声 * 1.0F));
                }

                // Three samples sit at -0.8, 0 and 0.8 along the thickness axis, and the set
                // removes duplicate positions.
                for (int k = -1; k <= 1; k++) {
                    Vec3 检测点 = 基础点.m_82549_(参数.切割纵向.m_82490_(k * 0.8));
                    方块集合.add(BlockPos.m_274446_(检测点));
                }
            }
        }
        return 方块集合;
    }

    /**
     * Maps the fraction t of the range to a half-width factor: it rises linearly to 1 by 0.15,
     * stays flat to 0.25, falls to 0 at 0.65, and is 0 beyond; t = 0.45 gives 0.5.
     */
    static float 计算棱形半宽(float t) {
        if (t <= 0.0F || t >= 1.0F) {
            return 0.0F;
        }
        if (t < 0.15F) {
            return t / 0.15F;
        }
        if (t < 0.25F) {
            return 1.0F;
        }
        if (t < 0.65F) {
            return (0.65F - t) / 0.4F;
        }
        return 0.0F;
    }

    /**
     * Never below one block; amplitude 4 gives 2.
     */
    static float 计算最大半宽(float 甩动幅度) {
        return Math.max(1.0F, 甩动幅度 * 0.5F);
    }

    /**
     * The peak sideways bend, reached at mid-range through the sine in the callers; amplitude 4
     * gives 0.6.
     */
    static float 计算弯曲系数(float 甩动幅度) {
        return 甩动幅度 * 0.15F;
    }

    private static float 计算边缘噪声(Vec3 pos) {
        int x = (int) Math.floor(pos.f_82479_);
        int y = (int) Math.floor(pos.f_82480_);
        int z = (int) Math.floor(pos.f_82481_);
        int hash = x * 73856093 ^ y * 19349663 ^ z * 83492791;
        // The low 16 bits are scaled into a range from -1 up to just under 1.
        return ((hash & 0xFFFF) / 32768.0F) - 1.0F;
    }

    private static AABB 构建粗筛AABB(u6247u9762u53c2u6570 参数) {
        Vec3 终点 = 参数.起点.m_82549_(参数.方向.m_82490_(参数.射程));
        float 最大半宽 = 计算最大半宽(参数.甩动幅度);
        // Padding is at least 2 blocks and covers the widest half width plus the bend, applied on
        // every axis around the start and end points.
        double 包围宽度 = Math.max(最大半宽 + 计算弯曲系数(参数.甩动幅度), 2.0);
        double minX = Math.min(参数.起点.f_82479_, 终点.f_82479_) - 包围宽度;
        double minY = Math.min(参数.起点.f_82480_, 终点.f_82480_) - 包围宽度;
        double minZ = Math.min(参数.起点.f_82481_, 终点.f_82481_) - 包围宽度;
        double maxX = Math.max(参数.起点.f_82479_, 终点.f_82479_) + 包围宽度;
        double maxY = Math.max(参数.起点.f_82480_, 终点.f_82480_) + 包围宽度;
        double maxZ = Math.max(参数.起点.f_82481_, 终点.f_82481_) + 包围宽度;
        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    private static boolean 是否在斩击路径上(u6247u9762u53c2u6570 参数, Entity entity) {
        Vec3 实体中心 = entity.m_20182_().m_82520_(0, entity.m_20206_() / 2.0, 0);
        Vec3 到实体 = 实体中心.m_82546_(参数.起点);

        // The projection equals distance along the slash only when 方向 is unit length; entities
        // behind the start or past the range miss.
        double 投影距离 = 到实体.m_82526_(参数.方向);
        if (投影距离 < 0 || 投影距离 > 参数.射程) {
            return false;
        }

        float t = (float) (投影距离 / 参数.射程);
        float 最大半宽 = 计算最大半宽(参数.甩动幅度);
        float 该距离半宽 = 最大半宽 * 计算棱形半宽(t);
        float 弯曲系数 = 计算弯曲系数(参数.甩动幅度);
        float 弯曲偏移 = 弯曲系数 * (float) Math.sin(Math.PI * t);

        double 原始横向偏移 = 到实体.m_82526_(参数.切割横向);
        // The bend offset is removed so the lateral test is measured from the curved centre line.
        double 修正横向偏移 = Math.abs(原始横向偏移 - 弯曲偏移);
        double 纵向偏移 = Math.abs(到实体.m_82526_(参数.切割纵向));
        // The entity radius is half its larger dimension, which widens both tests.
        float 实体半径 = Math.max(entity.m_20205_(), entity.m_20206_()) / 2.0F;

        boolean 横向命中 = 修正横向偏移 <= 该距离半宽 + 实体半径;
        boolean 纵向命中 = 纵向偏移 <= 参数.切面厚度 + 实体半径;

        return 横向命中 && 纵向命中;
    }

    public static Vec3[] 计算切割方向(Vec3 方向, float 切割角度) {
        Vec3 上方向 = new Vec3(0, 1, 0);
        // Near-vertical directions use the X axis as reference so the cross product does not
        // collapse.
        if (Math.abs(方向.f_82480_) > 0.9) {
            上方向 = new Vec3(1, 0, 0);
        }
        Vec3 右向 = 方向.m_82537_(上方向).m_82541_();
        Vec3 上向 = 右向.m_82537_(方向).m_82541_();
        float cos切割 = (float) Math.cos(切割角度);
        float sin切割 = (float) Math.sin(切割角度);
        // Both axes are rotated by the cut angle in the plane perpendicular to 方向. Angle 0 gives
        // lateral = right and thickness = up, while π/2 makes the lateral axis point up.
        Vec3 切割横向 = 右向.m_82490_(cos切割).m_82549_(上向.m_82490_(sin切割)).m_82541_();
        Vec3 切割纵向 = 右向.m_82490_(-sin切割).m_82549_(上向.m_82490_(cos切割)).m_82541_();
        return new Vec3[]{切割横向, 切割纵向};
    }

    public static u6247u9762u53c2u6570 构建参数(Vec3 起点, Vec3 方向, float 切割角度,
                                       float 甩动幅度, float 射程, float 切面厚度) {
        Vec3[] 方向组 = 计算切割方向(方向, 切割角度);
        return new u6247u9762u53c2u6570(起点, 方向, 方向组[0], 方向组[1], 射程, 切面厚度, 切割角度, 甩动幅度);
    }
}
