package com.v2t.puellamagi.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * 距离计算工具。
 * 
 * <p>用于计算两个实体或实体与坐标之间的距离。</p>
 */
public final class u8dddu79bbu5de5u5177 {
    
    private u8dddu79bbu5de5u5177() {}
    
    /**
     * 检查两个实体是否在同一个维度。
     *
     * @param first 第一个实体
     * @param second 第二个实体
     * @return true 如果在同一维度
     */
    public static boolean 同维度(Entity first, Entity second) {
        if (first == null || second == null) {
            return false;
        }
        // Entities count as the same dimension when m_46472_ on their m_9236_ values compare
        // equal.
        return first.m_9236_().m_46472_().equals(second.m_9236_().m_46472_());
    }
    
    /**
     * 计算两个实体的欧几里得距离。
     * 如果两个实体在不同维度，返回 Double.MAX_VALUE。
     *
     * @param first 第一个实体
     * @param second 第二个实体
     * @return 距离，如果在不同维度返回 Double.MAX_VALUE
     */
    public static double 距离(Entity first, Entity second) {
        if (first == null || second == null) {
            // Double.MAX_VALUE makes a missing entity or one in another dimension sort as the
            // farthest. It is also returned unsquared by 距离平方.
            return Double.MAX_VALUE;
        }
        if (!同维度(first, second)) {
            return Double.MAX_VALUE;
        }
        return Math.sqrt(first.m_20280_(second));
    }
    
    /**
     * 计算两个实体的距离平方。
     * 检验邻近性时比距离更高效。
     *
     * @param first 第一个实体
     * @param second 第二个实体
     * @return 距离平方，如果在不同维度返回 Double.MAX_VALUE
     */
    public static double 距离平方(Entity first, Entity second) {
        if (first == null || second == null) {
            return Double.MAX_VALUE;
        }
        if (!同维度(first, second)) {
            return Double.MAX_VALUE;
        }
        return first.m_20280_(second);
    }
    
    /**
     * 计算两个实体之间的水平距离（X-Z 平面）。
     * 忽略高度差。
     *
     * @param first 第一个实体
     * @param second 第二个实体
     * @return 水平距离，如果在不同维度返回 Double.MAX_VALUE
     */
    public static double 水平距离(Entity first, Entity second) {
        if (first == null || second == null) {
            return Double.MAX_VALUE;
        }
        if (!同维度(first, second)) {
            return Double.MAX_VALUE;
        }
        // The Y coordinate is left out, so entities stacked vertically measure 0.
        double dx = first.m_20185_() - second.m_20185_();
        double dz = first.m_20189_() - second.m_20189_();
        return Math.sqrt(dx * dx + dz * dz);
    }
    
    /**
     * 检查两个实体是否在指定距离内。
     *
     * @param first 第一个实体
     * @param second 第二个实体
     * @param 半径 最大距离
     * @return true 如果在范围内
     */
    public static boolean 在半径内(Entity first, Entity second, double 半径) {
        if (first == null || second == null) {
            return false;
        }
        if (!同维度(first, second)) {
            return false;
        }
        // The squares are compared, so no sqrt is needed. A negative 半径 squares to positive: -3
        // acts as 3.
        return first.m_20280_(second) <= 半径 * 半径;
    }
    
    /**
     * 计算实体与坐标之间的距离。
     *
     * @param entity 实体
     * @param 坐标 目标坐标
     * @return 距离
     */
    public static double 到坐标距离(Entity entity, Vec3 坐标) {
        if (entity == null || 坐标 == null) {
            // A Vec3 carries no dimension, so no dimension check is made here.
            return Double.MAX_VALUE;
        }
        return Math.sqrt(entity.m_20275_(坐标.f_82479_, 坐标.f_82480_, 坐标.f_82481_));
    }
}
