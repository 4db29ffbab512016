/*
 * Immutable wedge geometry in which the lateral half width grows linearly with distance along the
 * forward axis and sets the scale for every lateral query. 比例于点 and 世界点于比例 convert between world
 * points and a ratio of that half width. Corners, a prefilter box and a 0.5 block-sampling grid
 * are built from the same fields. All state is fixed in the constructor and only read afterwards.
 */
package com.v2t.puellamagi.system.ability.slash;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 斩击体积 —— "楔形厚板"几何体。
 *
 * 参数：
 * <ul>
 *   <li>起点：楔形尖点</li>
 *   <li>前进轴：飞行方向单位向量</li>
 *   <li>延展轴：楔形横向展开方向的单位向量</li>
 *   <li>薄轴：楔形厚度方向的单位向量</li>
 *   <li>半角：楔形张开角的一半（弧度）</li>
 *   <li>半前进厚度：沿前进轴的半厚度</li>
 *   <li>半薄厚度：沿薄轴的半厚度</li>
 * </ul>
 *
 * 提供实体粗筛、横向比例换算，以及方块切断用的覆盖方块采样。
 *
 * 由 u65a9u51fbu6ce2u5b9eu4f53 持有。运行时不可变。
 */
public final class u65a9u51fbu4f53u79ef {

    // ═══════════════ 定义参数 ═══════════════

    /** 楔形尖点 */
    private final Vec3 起点;

    /** 延展轴（横向） */
    private final Vec3 延展轴;

    /** 前进轴（飞行方向） */
    private final Vec3 前进轴;

    /** 薄轴（厚度方向） */
    private final Vec3 薄轴;

    /** 半角（弧度） */
    private final double 半角;

    /** 前进轴半厚度 */
    private final double 半前进;

    /** 薄轴半厚度 */
    private final double 半薄;

    // ═══════════════ 构造 ═══════════════

    public u65a9u51fbu4f53u79ef(Vec3 起点, Vec3 延展轴, Vec3 前进轴, Vec3 薄轴,
                                  double 半角, double 半前进, double 半薄) {
        // Only the three axes pass through m_82541_; the apex, the half angle and both half
        // thicknesses are stored exactly as passed.
        this.起点 = 起点;
        this.延展轴 = 延展轴.m_82541_();
        this.前进轴 = 前进轴.m_82541_();
        this.薄轴 = 薄轴.m_82541_();
        this.半角 = 半角;
        this.半前进 = 半前进;
        this.半薄 = 半薄;
    }

    // ═══════════════ 几何查询 ═══════════════

    /** 点到顶点的前进轴距离（投影到前进轴） */
    public double 距顶点距离(Vec3 点) {
        double 距离 = 点.m_82546_(起点).m_82526_(前进轴);
        // Points level with or behind the apex clamp to 0.01, so the derived half width stays
        // small and positive when the half angle is positive.
        return Math.max(0.01, 距离); // 避免除零
    }

    /** 在前进轴距离 d 处的横向半宽 = d * tan(半角) */
    public double 半宽于距离(double 距离) {
        // With 划线角度 90 the manager passes π/4, tan is 1, and at 10 along the forward axis the half
        // width is 10.
        return 距离 * Math.tan(半角);
    }

    /**
     * 给定中心点 + 横向范围 [延展左比例, 延展右比例] ∈ [-1,+1]，返回体积角点（8 顶点）。
     *
     * 角点由 延展比例 × 半宽 × 延展轴 + 半前进/半薄 在前进/薄轴两端展开。
     */
    public List<Vec3> 世界切口角点(Vec3 中心, double 比例左, double 比例右) {
        double 距离 = 距顶点距离(中心);
        double 半宽 = 半宽于距离(距离);

        double 延展左 = 比例左 * 半宽;
        double 延展右 = 比例右 * 半宽;

        List<Vec3> 角点 = new ArrayList<>(8);
        // Corners come out lateral-major as index 4·e + 2·f + t, so the first four sit on the 比例左
        // side.
        for (double e : new double[]{延展左, 延展右}) {
            for (double f : new double[]{-半前进, +半前进}) {
                for (double t : new double[]{-半薄, +半薄}) {
                    角点.add(中心.m_82549_(延展轴.m_82490_(e))
                                 .m_82549_(前进轴.m_82490_(f))
                                 .m_82549_(薄轴.m_82490_(t)));
                }
            }
        }
        return 角点;
    }

    /** 世界点 → 楔形横向比例 r ∈ [-1, +1]。辅助方法。 */
    public double 比例于点(Vec3 点) {
        Vec3 相对 = 点.m_82546_(起点);
        double 距离 = Math.max(0.01, 相对.m_82526_(前进轴));
        double 延展偏移 = 相对.m_82526_(延展轴);
        double 半宽 = 半宽于距离(距离);
        // Example at half angle π/4: a point 10 ahead and 5 to the side gives 0.5, and points
        // outside the wedge give values beyond ±1 without clamping.
        if (半宽 < 1e-6) return 0;
        return 延展偏移 / 半宽;
    }

    /** 楔形横向比例 r → 世界点。辅助方法。 */
    public Vec3 世界点于比例(Vec3 中心, double 比例) {
        double 距离 = 距顶点距离(中心);
        double 半宽 = 半宽于距离(距离);
        return 中心.m_82549_(延展轴.m_82490_(比例 * 半宽));
    }

    // ═══════════════ AABB 范围 ═══════════════

    /** 世界 AABB —— 用于实体粗筛（按最大半宽和半厚包络） */
    public AABB 世界粗筛盒(Vec3 中心) {
        double 距离 = 距顶点距离(中心);
        double 半宽 = 半宽于距离(距离);
        // An axis-aligned cube on 中心 whose half side is the largest of the three half extents; the
        // wave entity narrows its candidates with forward and thin-axis tests.
        double r = Math.max(半宽, Math.max(半前进, 半薄));
        return new AABB(中心.f_82479_ - r, 中心.f_82480_ - r, 中心.f_82481_ - r,
                       中心.f_82479_ + r, 中心.f_82480_ + r, 中心.f_82481_ + r);
    }

    // ═══════════════ 方块采样（服务端） ═══════════════

    /**
     * 采样楔形覆盖到的方块，返回候选方块位置集合。
     * 沿前进轴、延展轴、薄轴均以 0.5 步长网格采样。
     *
     * @param 最大射程 从起点沿前进轴走多远
     * @return 候选方块位置集合
     */
    public Set<BlockPos> 采样覆盖方块(double 最大射程) {
        Set<BlockPos> 方块集合 = new HashSet<>();
        // With 最大射程 64 the forward loop visits 129 slices, f = 0 to 64.
        double 步长 = 0.5;  // 采样步长

        // 从起点开始，沿前进轴步进到最大射程
        for (double f = 0; f <= 最大射程; f += 步长) {
            // 当前距离处的半宽（横向不超出射程）
            double 半宽 = Math.min(半宽于距离(Math.max(0.01, f)), 最大射程);

            // 延展轴 + 薄轴 网格采样（±半宽 + ±半薄）
            for (double e = -半宽; e <= 半宽; e += 步长) {
                // Step 0.5 is exact in binary, so 半薄 0.5 yields three layers at -0.5, 0 and 0.5.
                for (double t = -半薄; t <= 半薄; t += 步长) {
                    Vec3 点 = 起点
                        .m_82549_(前进轴.m_82490_(f))
                        .m_82549_(延展轴.m_82490_(e))
                        .m_82549_(薄轴.m_82490_(t));
                    方块集合.add(BlockPos.m_274446_(点));
                }
            }
        }

        return 方块集合;
    }

    // ═══════════════ Getter ═══════════════

    public Vec3 获取起点() { return 起点; }
    public Vec3 获取延展轴() { return 延展轴; }
    public Vec3 获取前进轴() { return 前进轴; }
    public Vec3 获取薄轴() { return 薄轴; }
    public double 获取半角() { return 半角; }
    public double 获取半前进() { return 半前进; }
    public double 获取半薄() { return 半薄; }
}
