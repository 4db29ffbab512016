package com.v2t.puellamagi.system.ability.slash;

import com.v2t.puellamagi.PuellaMagi;
import com.v2t.puellamagi.core.registry.ModEntities;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

/**
 * 斩击波实体 —— 每 tick 沿前进轴推进。
 *
 * 持有：
 * <ul>
 *   <li>斩击体积 + 速度</li>
 *   <li>u6ce2u6709u6548u533au95f4 —— 波剩余的横向有效范围（撞墙与未切断的命中会挖洞）</li>
 *   <li>剩余飞行 tick</li>
 * </ul>
 *
 * 追踪策略：
 * - 每 tick 沿前进轴推进
 * - 结算时检测体积内实体，求交包络，未切断则挖洞
 * - 有效区间全空时自毁
 */
public class u65a9u51fbu6ce2u5b9eu4f53 extends Projectile implements IEntityAdditionalSpawnData {

    // ═══════════════ 运行时字段 ═══════════════

    /** 斩击体积（构造时确定） */
    private u65a9u51fbu4f53u79ef 体积 = new u65a9u51fbu4f53u79ef(
        Vec3.f_82478_, new Vec3(1, 0, 0), new Vec3(0, 0, 1), new Vec3(0, 1, 0),
        Math.toRadians(15), 0.5, 0.5);

    /** 当前平面位置（世界坐标） */
    private Vec3 平面点世界 = Vec3.f_82478_;

    /** 横向有效区间 —— 记录"这条波还剩哪些横向地带可以继续传播"。
        撞墙和未切断的命中会挖洞。 */
    private u6ce2u6709u6548u533au95f4 有效区间 = new u6ce2u6709u6548u533au95f4(1.0);

    /** 飞行速度（米/tick） */
    private double 速度 = 2.0;

    /** 剩余飞行 tick */
    private int 剩余飞行tick = 32;

    /** 每个命中目标受到的伤害 */
    private float 伤害 = 0;

    /** 已命中的实体（防重复） */
    private final Set<Integer> 已命中 = new HashSet<>();

    // ═══════════════ 撞墙容差 ═══════════════

    /** 撞墙采样步长（横向归一步长） */
    private static final double 撞墙采样步长 = 0.5;

    // ═══════════════ 构造 ═══════════════

    public u65a9u51fbu6ce2u5b9eu4f53(EntityType<? extends u65a9u51fbu6ce2u5b9eu4f53> type, Level level) {
        // Built through this constructor alone, the wave keeps the field defaults (a unit wedge at
        // the origin, 2 m/tick, 32 ticks) until its spawn data brings the wedge and speed.
        super(type, level);
        this.f_19794_ = true; // 无碰撞
        this.f_19811_ = true; // 不做视锥剔除
    }

    /**
     * 从斩击释放时创建。
     *
     * @param 体积     斩击体积（楔形）
     * @param 速度     米/tick
     * @param 射程     飞行距离（米），转换为 tick 数
     * @param 伤害     每个命中目标受到的伤害
     */
    public u65a9u51fbu6ce2u5b9eu4f53(Level level, LivingEntity 拥有者,
                                      Vec3 起点, u65a9u51fbu4f53u79ef 体积,
                                      double 速度, double 射程, float 伤害) {
        this(ModEntities.SLASH_WAVE.get(), level);
        m_5602_(拥有者);
        m_6034_(起点.f_82479_, 起点.f_82480_, 起点.f_82481_);

        this.体积 = 体积;
        this.平面点世界 = 起点;
        // 初始有效区间 = 归一满区间 [-1, +1]
        this.有效区间 = new u6ce2u6709u6548u533au95f4(1.0);
        this.速度 = 速度;
        // Lifetime is range divided by speed, rounded up, at least 1. Speed is floored at 0.01
        // only for this division. Example: 64 m at 2 m/tick gives 32 ticks.
        this.剩余飞行tick = Math.max(1, (int) Math.ceil(射程 / Math.max(0.01, 速度)));
        this.伤害 = 伤害;
    }

    // ═══════════════ 同步字段 ═══════════════

    protected void m_8097_() {
        // 不使用 SynchedEntityData——体积在构造时确定，后续不变
    }

    // ═══════════════ 每 tick ═══════════════

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The client only moves the wave. Hits, wall holes and removal are decided on the server.
        if (m_9236_().f_46443_) {
            推进位置();
            return;
        }

        // 1. 检测范围内实体 → 求交 + 挖洞；本 tick 的位移按楔形前进厚度分段扫过，目标在波到达它的那一段结算
        int 段数 = Math.max(1, (int) Math.ceil(速度 / (2 * 体积.获取半前进())));
        for (int i = 0; i < 段数; i++) {
            检测并结算(m_20182_().m_82549_(体积.获取前进轴().m_82490_(速度 * i / 段数)));
        }

        // 2. 撞墙检测 → 就地采样挖洞
        撞墙采样挖洞();

        // 3. 全空 → 当场消亡
        if (有效区间.是否全空()) {
            // Runs after both dig passes of this tick, so a fully blocked wave is removed before
            // it moves again.
            m_146870_();  // Entity.discard()
            return;
        }

        // 4. 推进位置
        推进位置();

        // 5. 飞行寿命递减，耗尽则消亡
        if (--剩余飞行tick <= 0) {
            // Checks run before each move. With 32 ticks at 2 m/tick, the server checks at 0, 2,
            // ..., 62 m and removes the wave after it reaches 64 m.
            m_146870_();
        }
    }

    private void 推进位置() {
        Vec3 位移 = 体积.获取前进轴().m_82490_(速度);
        m_6034_(m_20185_() + 位移.f_82479_,
                m_20186_() + 位移.f_82480_,
                m_20189_() + 位移.f_82481_);
        // The plane point always follows the entity position after a move.
        平面点世界 = m_20182_();
    }

    /**
     * 粗筛盒内检测实体 → 与波所在的楔形板相交 → 与有效区间求交包络 → 结算并受伤，未切断则挖洞。
     */
    private void 检测并结算(Vec3 波中心) {
        if (!(m_9236_() instanceof ServerLevel 服务端世界)) return;
        // 结算读取的平面点即本段的波位置
        平面点世界 = 波中心;

        Entity 拥有者 = m_19749_();
        AABB 粗筛 = 体积.世界粗筛盒(波中心);
        // Dead entities, the owner and ids already hit are filtered out.
        List<LivingEntity> 候选 = 服务端世界.m_6443_(LivingEntity.class, 粗筛,
            e -> e.m_6084_() && e != 拥有者 && !已命中.contains(e.m_19879_()));

        for (LivingEntity 目标 : 候选) {
            // 目标中心不在波的前进厚度内（未到达或已越过）、或目标在刃面上下方时不结算，之后的段再测
            if (Math.abs(目标.m_20191_().m_82399_().m_82546_(波中心).m_82526_(体积.获取前进轴())) > 体积.获取半前进()
                || !轴向相交(目标.m_20191_(), 波中心, 体积.获取薄轴(), 体积.获取半薄())) continue;
            double[] 目标延展 = 目标延展范围(目标);
            // A target with no overlap is not recorded, so it is tested again at the next segment.
            double[] 交 = 有效区间.求交包络(目标延展[0], 目标延展[1]);
            if (交 == null) continue;  // 无交 → 漏过

            已命中.add(目标.m_19879_());

            // 单个实体的结算异常不阻断整条斩击波的流程。
            // 已命中标记先行记录 → 即使本次结算异常, 不会重复触发。
            try {
                boolean 切断成功 = u547du4e2du7ed3u7b97u5668.结算(this, 目标);
                目标.m_6469_(u65a9u51fbu4f24u5bb3u7c7bu578b.创建(m_9236_(), 拥有者), 伤害);
                // The hole covers the target's whole lateral range, not just the overlap. Later
                // candidates in this same loop already see it.
                if (!切断成功) {
                    // 未切断 → 挖洞以限制后续波段
                    有效区间.挖洞(目标延展[0], 目标延展[1]);
                }
                // 切断成功 → 不挖洞, 波继续穿过
            } catch (Exception e) {
                PuellaMagi.LOGGER.warn("[斩击波] 命中结算异常: target={}", 目标.m_7755_().getString(), e);
            }
        }
    }

    /**
     * 撞墙采样 — 检测当前位置楔形横向上的实心方块，就地挖洞。
     * 只采样当前位置附近的离散点。
     */
    private void 撞墙采样挖洞() {
        Vec3 中心 = m_20182_();
        double 距离 = 体积.距顶点距离(中心);
        // The step is 0.5 m expressed as a ratio, capped at 0.5. Example: an 8 m half width gives
        // 0.0625; below a 1 m half width the step stays 0.5.
        double 半宽 = 体积.半宽于距离(距离);
        // 采样步长在横向归一化空间中
        double 比例步长 = (半宽 > 1e-6) ? Math.min(撞墙采样步长, 撞墙采样步长 / 半宽) : 撞墙采样步长;

        // 只检测有效区间内的点 — 无效区间已经被挖掉了
        List<double[]> 段列表 = List.copyOf(有效区间.获取有效段());

        // Iterate the copy: 挖洞 clears and refills the live list behind the unmodifiable view,
        // which would break this loop.
        for (double[] 段 : 段列表) {
            // Sampling starts at each segment's left edge; the last sample is its right edge.
            for (double i = 段[0]; i < 段[1] + 比例步长; i += 比例步长) {
                double r = Math.min(i, 段[1]);
                Vec3 采样点 = 体积.世界点于比例(中心, r);
                if (是否实心(采样点)) {
                    // Each solid sample removes one step centred on it, so adjacent solid samples
                    // merge into one hole.
                    有效区间.挖洞(r - 比例步长 / 2, r + 比例步长 / 2);
                }
            }
        }
    }

    /** 盒在轴上的投影与以中心为心、半厚为半径的区间是否相交 */
    private static boolean 轴向相交(AABB 盒, Vec3 中心, Vec3 轴, double 半厚) {
        return Math.abs(盒.m_82399_().m_82546_(中心).m_82526_(轴)) <= 盒半投影(盒, 轴) + 半厚;
    }

    /** 盒在轴上投影的半长 */
    private static double 盒半投影(AABB 盒, Vec3 轴) {
        return ((盒.f_82291_ - 盒.f_82288_) * Math.abs(轴.f_82479_)
            + (盒.f_82292_ - 盒.f_82289_) * Math.abs(轴.f_82480_)
            + (盒.f_82293_ - 盒.f_82290_) * Math.abs(轴.f_82481_)) / 2;
    }

    private boolean 是否实心(Vec3 点) {
        BlockPos pos = BlockPos.m_274446_(点);
        BlockState 方块 = m_9236_().m_8055_(pos);
        if (方块.m_60795_()) return false;
        // Non-air blocks with an empty collision shape do not stop the wave.
        return !方块.m_60812_(m_9236_(), pos).m_83281_();
    }

    /**
     * 将目标实体投影到楔形横向比例范围。
     */
    private double[] 目标延展范围(LivingEntity 目标) {
        // The target is measured at mid height of its bounding box.
        Vec3 目标中心 = 目标.m_20182_().m_82520_(0, 目标.m_20206_() / 2, 0);
        double 中心比例 = 体积.比例于点(目标中心);
        double 距离 = 体积.距顶点距离(目标中心);
        double 半宽 = 体积.半宽于距离(距离);
        double 半径格 = Math.max(0.1, 盒半投影(目标.m_20191_(), 体积.获取延展轴()));
        // Example: a 4 m half width and a blade along X across a 0.6 m wide entity give a radius of
        // 0.075. With zero half width, 比例于点 returns 0, so the range becomes [-1, 1].
        double 比例半径 = (半宽 > 1e-6) ? 半径格 / 半宽 : 1.0;
        return new double[]{中心比例 - 比例半径, 中心比例 + 比例半径};
    }

    // ═══════════════ 公共查询 ═══════════════

    public u65a9u51fbu4f53u79ef 获取体积() { return 体积; }
    public Vec3 获取平面点世界() { return 平面点世界; }
    /**
     * The plane normal is the thin axis.
     */
    public Vec3 获取平面法线世界() { return 体积.获取薄轴(); }
    public u6ce2u6709u6548u533au95f4 获取有效区间() { return 有效区间; }

    /**
     * 给定目标，返回波有效区间与目标横向范围的交集包络。
     *
     * @return [左右] 或 null 无交
     */
    public double[] 求目标有效横向(LivingEntity 目标) {
        // Same overlap test as settlement, but it records nothing and digs nothing.
        double[] 目标延展 = 目标延展范围(目标);
        return 有效区间.求交包络(目标延展[0], 目标延展[1]);
    }

    // ═══════════════ 实体设置 ═══════════════

    @Override
    public boolean m_6087_() { return false; }

    public boolean m_6097_() { return false; } // 不可被攻击

    public boolean m_5829_() { return false; } // 不可被碰撞

    public boolean m_20068_() {
        // 不受重力
        return true;
    }

    public boolean m_142391_() { return false; }

    // ═══════════════ NBT 持久化 ═══════════════

    public void m_7380_(CompoundTag tag) {
        // 无持久化需求
    }

    /**
     * Nothing is saved or read, so a reloaded wave keeps the field defaults.
     */
    public void m_7378_(CompoundTag tag) {
        // 同上
    }

    // ═══════════════ 网络 ═══════════════

    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /** 生成包附带有效区间、体积与速度 */
    @Override
    public void writeSpawnData(FriendlyByteBuf buf) {
        有效区间.写入(buf);
        for (Vec3 v : new Vec3[]{体积.获取起点(), 体积.获取延展轴(), 体积.获取前进轴(), 体积.获取薄轴()}) {
            buf.writeDouble(v.f_82479_);
            buf.writeDouble(v.f_82480_);
            buf.writeDouble(v.f_82481_);
        }
        buf.writeDouble(体积.获取半角());
        buf.writeDouble(体积.获取半前进());
        buf.writeDouble(体积.获取半薄());
        buf.writeDouble(速度);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buf) {
        有效区间 = u6ce2u6709u6548u533au95f4.读取(buf);
        Vec3[] 轴 = new Vec3[4];
        for (int i = 0; i < 4; i++) 轴[i] = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        体积 = new u65a9u51fbu4f53u79ef(轴[0], 轴[1], 轴[2], 轴[3], buf.readDouble(), buf.readDouble(), buf.readDouble());
        速度 = buf.readDouble();
    }
}
