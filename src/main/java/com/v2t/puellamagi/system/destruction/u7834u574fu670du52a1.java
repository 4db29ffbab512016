/*
 * Turns hits on living entities into cuts stored in each entity's capability and keeps tracking
 * clients in step. 提交 takes a world-space intent and moves its point, normal and box into the
 * entity's rotated model space. It then points the normal toward the body centre and hands the cut
 * to 写入并同步. 提交本地切面 skips the transform and only normalizes the normal. Both methods pass the same
 * guards and draw ids from one shared static counter, and 清除破坏 empties the data and sends the same
 * full-data sync packet.
 */
package com.v2t.puellamagi.system.destruction;

import com.v2t.puellamagi.PuellaMagi;
import com.v2t.puellamagi.api.destruction.Iu6b8bu7f3au80fdu529b;
import com.v2t.puellamagi.api.destruction.破坏切面;
import com.v2t.puellamagi.api.destruction.u7834u574fu610fu56fe;
import com.v2t.puellamagi.api.destruction.u7cbeu7b80u90e8u4f4du6863u6848;
import com.v2t.puellamagi.core.network.packets.s2c.u6b8bu7f3au6570u636eu540cu6b65u5305;
import com.v2t.puellamagi.core.registry.ModCapabilities;
import com.v2t.puellamagi.util.u7f51u7edcu5de5u5177;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class u7834u574fu670du52a1 {

    private u7834u574fu670du52a1() {}

    /** 切面编号发号器（服务端静态，从 1 开始递增）。 */
    private static final AtomicInteger cutId发号器 = new AtomicInteger(1);

    /**
     * 提交一次命中：把世界系信息变换到实体本地系，写入 Capability 并同步。
     *
     * @param 意图 触发方构造的意图
     */
    public static void 提交(u7834u574fu610fu56fe 意图) {
        // A null intent or a null target is dropped silently, so no cut is made, no id is used and
        // no packet is sent.
        if (意图 == null) return;
        LivingEntity 目标 = 意图.目标();
        if (目标 == null) return;
        if (目标.m_9236_().m_5776_()) return;                     // 仅服端执行
        // All guards run before the counter is touched, so a rejected hit never uses up a cut id.
        if (!u7cbeu7b80u90e8u4f4du6863u6848.是否已登记(目标.m_6095_())) return;

        // 世界系→本地系：按实体 bodyYaw 逆旋转平移后的点，再绕 Y 逆旋转法线
        float bodyYaw = 目标.f_20883_;
        Vec3 实体位置 = 目标.m_20182_();

        // 平面点：减去实体位置后，转入渲染器旋转后的模型系
        Vec3 本地点 = 绕Y逆旋转(意图.世界平面点().m_82546_(实体位置), bodyYaw);
        // 法线：仅旋转不平移
        Vec3 本地法线 = 绕Y逆旋转(意图.世界平面法线(), bodyYaw);
        // 法线归一化（长度过小时退回 +Y）
        double 法线长 = 本地法线.m_82553_();
        // A normal of length 1e-8 or less can't be scaled, so +Y is used instead; otherwise (0, 0,
        // 2), for example, has length 2 and scales to (0, 0, 1).
        本地法线 = 法线长 > 1e-8 ? 本地法线.m_82490_(1.0 / 法线长) : new Vec3(0, 1, 0);
        // 法线朝向重心：切下的总是远离重心的一侧
        本地法线 = 朝向重心归一化(本地法线, 本地点, 目标);

        // 覆盖范围：世界 AABB 的 8 角独立旋转后重建最小包络 AABB（轴对齐）
        AABB 本地覆盖 = 世界盒转本地(意图.世界覆盖范围(), 实体位置, bodyYaw);

        // getAndIncrement hands out 1, 2, 3 and so on across all entities. The counter is an
        // in-memory static, so it starts again at 1 whenever the class is loaded anew.
        int cutId = cutId发号器.getAndIncrement();
        破坏切面 切面 = new 破坏切面(本地点, 本地法线, 本地覆盖, cutId, 意图.触发源());

        写入并同步(目标, 切面);
    }

    /**
     * 直接写入已在本地系的切面（跳过世界→本地变换）。
     *
     * <p>与 {@link #提交} 共用写入逻辑 {@link #写入并同步}：发号、Capability 写入、广播同步。
     *
     * @param 目标     被命中的活体实体
     * @param 本地点   切面上的点（实体本地系）
     * @param 本地法线 切面法线（实体本地系）
     * @param 本地覆盖 覆盖范围（实体本地系）
     * @param 触发源   来源标识
     */
    public static void 提交本地切面(LivingEntity 目标, Vec3 本地点, Vec3 本地法线, AABB 本地覆盖, String 触发源) {
        if (目标 == null) return;
        if (目标.m_9236_().m_5776_()) return;                     // 仅服端执行
        if (!u7cbeu7b80u90e8u4f4du6863u6848.是否已登记(目标.m_6095_())) return;

        // 法线归一化（长度过小时退回 +Y）
        double 法线长 = 本地法线.m_82553_();
        // This is the same fallback as in 提交, but there is no centre-facing step here, so the
        // caller's normal direction is kept as given.
        Vec3 法线 = 法线长 > 1e-8 ? 本地法线.m_82490_(1.0 / 法线长) : new Vec3(0, 1, 0);

        int cutId = cutId发号器.getAndIncrement();
        破坏切面 切面 = new 破坏切面(本地点, 法线, 本地覆盖, cutId, 触发源);

        写入并同步(目标, 切面);
    }

    /** 清除实体所有破坏切面并同步。 */
    public static void 清除破坏(LivingEntity 目标) {
        if (目标 == null) return;
        if (目标.m_9236_().m_5776_()) return;
        目标.getCapability(ModCapabilities.残缺能力).ifPresent(能力 -> {
            能力.获取残缺数据().清空();
            u7f51u7edcu5de5u5177.发送给追踪者(目标, new u6b8bu7f3au6570u636eu540cu6b65u5305(
                    目标.m_19879_(), 能力.获取残缺数据()));
        });
        PuellaMagi.LOGGER.debug("[破坏服务·清除] 目标={}", 目标.m_7755_().getString());
    }

    /** 写入并广播同步。 */
    private static void 写入并同步(LivingEntity 目标, 破坏切面 切面) {
        // If the entity lacks the capability, nothing is written or sent, but the debug line below
        // still logs the cut.
        目标.getCapability(ModCapabilities.残缺能力).ifPresent(能力 -> {
            能力.添加破坏切面(切面);
            // The packet carries the whole data object, not just the new cut, so clients receive
            // the full set every time.
            u7f51u7edcu5de5u5177.发送给追踪者(目标, new u6b8bu7f3au6570u636eu540cu6b65u5305(
                    目标.m_19879_(), 能力.获取残缺数据()));
        });
        PuellaMagi.LOGGER.debug("[破坏服务·写入] {}", 切面);
    }

    /** 世界 AABB（8 角）→ 实体本地系轴对齐包络 AABB。 */
    private static AABB 世界盒转本地(AABB 世界盒, Vec3 实体位置, float bodyYaw) {
        // These arrays hold the min and max for each axis, and the nested loops below pick one of
        // each to build all 8 corners.
        double[] xs = {世界盒.f_82288_, 世界盒.f_82291_};
        double[] ys = {世界盒.f_82289_, 世界盒.f_82292_};
        double[] zs = {世界盒.f_82290_, 世界盒.f_82293_};
        double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY, minZ = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY, maxZ = Double.NEGATIVE_INFINITY;
        // All 8 corners are needed because a rotated box grows. At yaw 45, a box spanning -0.5 to
        // 0.5 in x and z around the entity maps corner (0.5, 0.5) to x = -0.5·cos45 - 0.5·sin45 ≈
        // -0.707, so the local box widens to about ±0.707.
        for (double x : xs) for (double y : ys) for (double z : zs) {
            Vec3 本地角 = 绕Y逆旋转(new Vec3(x, y, z).m_82546_(实体位置), bodyYaw);
            minX = Math.min(minX, 本地角.f_82479_); minY = Math.min(minY, 本地角.f_82480_); minZ = Math.min(minZ, 本地角.f_82481_);
            maxX = Math.max(maxX, 本地角.f_82479_); maxY = Math.max(maxY, 本地角.f_82480_); maxZ = Math.max(maxZ, 本地角.f_82481_);
        }
        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * 使法线朝向实体重心（身高一半处）：重心到平面的有符号距离为负时取反。
     *
     * @param 本地法线 已归一化的本地系法线
     * @param 本地点   本地系平面点
     * @param 目标     实体（取身高算重心 Y）
     * @return 朝向重心的法线（可能为 {@code 本地法线} 取反）
     */
    private static Vec3 朝向重心归一化(Vec3 本地法线, Vec3 本地点, LivingEntity 目标) {
        // The centre is taken at half of m_20206_() on the local Y axis, with x and z at the
        // entity origin; if that value is 1.8, the centre is (0, 0.9, 0).
        Vec3 本地重心 = new Vec3(0, 目标.m_20206_() * 0.5, 0);
        double 重心有符号距离 = 本地重心.m_82546_(本地点).m_82526_(本地法线);
        // Take plane point (0, 1.5, 0) and normal (0, 1, 0): centre minus point is (0, -0.6, 0),
        // the dot product is -0.6, and so the normal flips to (0, -1, 0). A centre lying exactly
        // on the plane gives 0, and the normal is kept.
        return 重心有符号距离 < 0 ? 本地法线.m_82490_(-1) : 本地法线;
    }

    /** 世界系点/法线（世界→本地）：撤销渲染器绕 Y 的 (180 − bodyYaw) 度旋转，本地系正面为 −Z。 */
    private static Vec3 绕Y逆旋转(Vec3 向量, float bodyYaw) {
        double 弧度 = Math.toRadians(bodyYaw);
        double cos = Math.cos(弧度);
        double sin = Math.sin(弧度);
        // The facing (-sin b, 0, cos b) maps to (0,0,-1) at every yaw: at yaw 0, (0,0,1) becomes
        // (0,0,-1); at yaw 90, (-1,0,0) does. Y never changes.
        double x = -向量.f_82479_ * cos - 向量.f_82481_ * sin;
        // The x and z formulas form a rotation about Y, since c·c + s·s = 1. This means a vector
        // keeps its length through this call.
        double z = 向量.f_82479_ * sin - 向量.f_82481_ * cos;
        return new Vec3(x, 向量.f_82480_, z);
    }
}
