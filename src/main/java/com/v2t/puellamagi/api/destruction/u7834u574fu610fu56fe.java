package com.v2t.puellamagi.api.destruction;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 破坏意图：以世界坐标描述的一次破坏请求。
 *
 * @param 目标         被破坏的实体
 * @param 世界平面点    切面平面上的世界坐标点
 * @param 世界平面法线  切面平面的世界坐标法线
 * @param 世界覆盖范围  破坏影响的世界坐标 AABB
 * @param 触发源        触发来源
 *
 * @see 破坏切面 局部坐标的切面定义
 * @see 残缺数据 切面容器
 */
public record u7834u574fu610fu56fe(
        LivingEntity 目标,
        Vec3 世界平面点,
        Vec3 世界平面法线,
        AABB 世界覆盖范围,
        String 触发源
) {
    @Override
    public String toString() {
        // 目标 may be null and prints as "null". The plane vectors have no such check, so they must
        // be set.
        return String.format("破坏意图[触发源=%s, 目标=%s, 平面点=(%.2f,%.2f,%.2f), 法线=(%.2f,%.2f,%.2f), 覆盖=%s]",
                触发源, 目标 != null ? 目标.m_7755_().getString() : "null",
                世界平面点.f_82479_, 世界平面点.f_82480_, 世界平面点.f_82481_,
                世界平面法线.f_82479_, 世界平面法线.f_82480_, 世界平面法线.f_82481_, 世界覆盖范围);
    }
}
