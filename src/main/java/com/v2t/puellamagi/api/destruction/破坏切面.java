/*
 * Stores one cut in an entity's local frame as a plane point, a plane normal, a bounding box, an
 * integer id and a source label. It tests points against the plane and box, and encodes and
 * decodes itself in a fixed field order that 残缺数据 relies on for both NBT and packets.
 */
package com.v2t.puellamagi.api.destruction;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 单条破坏切面：实体局部坐标系中的一个平面及其影响范围。
 *
 * @param 本地平面点  实体局部坐标系中的平面上一点
 * @param 本地平面法线 局部坐标系中的平面法线
 * @param 本地覆盖   影响范围（局部坐标 AABB）
 * @param cutId     切面标识
 * @param 触发源     触发来源
 *
 * @see 残缺数据 存储切面列表
 */
public record 破坏切面(
        Vec3 本地平面点,
        Vec3 本地平面法线,
        AABB 本地覆盖,
        int cutId,
        String 触发源
) {

    /** 计算点相对于此切面的有符号距离 */
    public double 有符号距离(Vec3 点) {
        // This is the dot product of the offset from the plane point with the normal; the sign
        // tells which side of the plane the point lies on, and the magnitude is scaled by the
        // normal's length.
        return 点.m_82546_(本地平面点).m_82526_(本地平面法线);
    }

    /** 判断点是否在切面的影响范围内 */
    public boolean 在覆盖内(Vec3 点) {
        return 本地覆盖.m_82393_(点.f_82479_, 点.f_82480_, 点.f_82481_);
    }

    /** 写入网络包缓冲区 */
    public void 写入(FriendlyByteBuf buf) {
        // Field order must match 读取 exactly: point x, y, z, then normal x, y, z, then box min x,
        // y, z and max x, y, z, then the id and the source string.
        buf.writeDouble(本地平面点.f_82479_);
        buf.writeDouble(本地平面点.f_82480_);
        buf.writeDouble(本地平面点.f_82481_);
        buf.writeDouble(本地平面法线.f_82479_);
        buf.writeDouble(本地平面法线.f_82480_);
        buf.writeDouble(本地平面法线.f_82481_);
        buf.writeDouble(本地覆盖.f_82288_);
        buf.writeDouble(本地覆盖.f_82289_);
        buf.writeDouble(本地覆盖.f_82290_);
        buf.writeDouble(本地覆盖.f_82291_);
        buf.writeDouble(本地覆盖.f_82292_);
        buf.writeDouble(本地覆盖.f_82293_);
        buf.m_130130_(cutId);
        buf.m_130070_(触发源);
    }

    /** 从网络包缓冲区读取 */
    public static 破坏切面 读取(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the three reads fill x, y and z
        // in the same order they were written.
        Vec3 点 = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        Vec3 法线 = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        AABB 覆盖 = new AABB(
                buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readDouble(), buf.readDouble(), buf.readDouble()
        );
        int id = buf.m_130242_();
        String 源 = buf.m_130277_();
        return new 破坏切面(点, 法线, 覆盖, id, 源);
    }

    @Override
    public String toString() {
        return String.format("破坏切面[cutId=%d, 触发源=%s, 点=(%.2f,%.2f,%.2f), 法线=(%.2f,%.2f,%.2f), 覆盖=%s]",
                cutId, 触发源, 本地平面点.f_82479_, 本地平面点.f_82480_, 本地平面点.f_82481_,
                本地平面法线.f_82479_, 本地平面法线.f_82480_, 本地平面法线.f_82481_, 本地覆盖);
    }
}
