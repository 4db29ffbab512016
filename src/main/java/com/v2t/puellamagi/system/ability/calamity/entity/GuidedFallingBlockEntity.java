/*
 * A falling block that first passes through terrain with block collision off, nudging its
 * horizontal velocity toward a target entity each tick on the server. Phasing ends when it
 * overlaps the target, which deals distance-based damage attributed to the source user, or when it
 * drops to the configured target height. Ending phasing finds the ground below, optionally digs a
 * bowl-shaped crater and removes the entity. If it sinks too far below the target height, it
 * removes itself instead. Callers create it with 生成 and then apply the setters before or while it
 * ticks.
 */
package com.v2t.puellamagi.system.ability.calamity.entity;

import com.v2t.puellamagi.core.registry.ModEntities;
import com.v2t.puellamagi.mixin.access.FallingBlockEntityAccessor;
import com.v2t.puellamagi.system.ability.calamity.u707eu5384u4f24u5bb3u5f52u5c5e;
import com.v2t.puellamagi.util.VanillaFallDamageUtil;
import com.v2t.puellamagi.util.BlockBreakUtil;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * 可控砸落方块实体。
 *
 * <p>基于 {@link FallingBlockEntity} 的自定义穿墙下落逻辑：先无视碰撞，
 * 命中目标或低于目标高度后再结束穿墙并做落地处理。</p>
 * <ul><li>命中、导向与破坏判定只在服务端进行。</li>
 * <li>客户端只接收同步的导向强度。</li></ul>
 */
public class GuidedFallingBlockEntity extends FallingBlockEntity {

    /** 同步字段：导向强度（0~1）。 */
    private static final EntityDataAccessor<Float> 数据_导向强度 =
            SynchedEntityData.m_135353_(GuidedFallingBlockEntity.class, EntityDataSerializers.f_135029_);

    /** 每 tick 水平导向修正力，乘以导向强度得到实际修正。 */
    private static final double 基础导向力 = 0.18;

    /** 水平速度上限，避免导向叠加后越飞越快。 */
    private static final double 水平速度上限 = 0.6;

    /** 碗状坑洞各层半径。仅在穿墙模式结束后触发。 */
    private static final int[] 碗坑各层半径 = {2, 1, 0};

    /**
     * Cleared by 施加导向 once the UUID no longer resolves in this entity's level, which also stops
     * guidance and hit detection.
     */
    @Nullable
    private UUID 目标UUID;

    private boolean 穿墙中 = true;
    private boolean 破坏方块 = false;
    /**
     * Negative infinity means the height check never triggers and the fall-limit fallback is
     * disabled, so only a hit ends phasing.
     */
    private double 目标高度Y = Double.NEGATIVE_INFINITY;
    /**
     * Zero doubles as "not recorded yet", and the first server tick fills it in if 生成 did not.
     */
    private double 生成Y;

    /**
     * 绝对下落上限：Y 低于 {@code 目标高度Y - 绝对下落上限} 时无条件销毁。
     */
    private double 绝对下落上限 = Double.MAX_VALUE;

    /** 命中目标时附加的固定伤害。 */
    private float 附加伤害 = 0;

    /** 灾厄自定义的坠落伤害参数。 */
    private double 每格伤害 = 0;
    private double 坠落伤害上限 = 0;

    /** 来源使用者 UUID：伤害归属用。 */
    @Nullable
    private UUID 来源使用者UUID;
    
    public GuidedFallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }
    
    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The default of 0 means no guidance until 设置导向强度 is called.
        this.f_19804_.m_135372_(数据_导向强度, 0.0f);
    }
    
    /** 设置 UUID 目标 */
    public void 设置目标(@Nullable UUID 目标UUID) {
        this.目标UUID = 目标UUID;
    }
    
    /** 设置导向强度（限制在 0~1） */
    public void 设置导向强度(float 强度) {
        // Values are clamped, so 1.5 is stored as 1 and -0.2 as 0.
        this.f_19804_.m_135381_(数据_导向强度, Math.max(0, Math.min(1, 强度)));
    }
    
    public float 获取导向强度() {
        return this.f_19804_.m_135370_(数据_导向强度);
    }
    
    /** 设置下落路径与落点是否破坏方块。 */
    public void 设置破坏方块(boolean 破坏) {
        this.破坏方块 = 破坏;
    }
    
    /**
     * 设置目标高度。到达该 Y 后结束穿墙并做落地处理。
     */
    public void 设置目标高度(double y) {
        this.目标高度Y = y;
    }

    /**
     * 设置绝对下落上限。{@code Y < 目标高度Y - 绝对下落上限} 时自销毁，防空中悬浮。
     */
    public void 设置绝对下落上限(double 上限) {
        this.绝对下落上限 = 上限;
    }
    
    /** 设置命中目标时附加的固定伤害。 */
    public void 设置附加伤害(float 伤害) {
        // Negative values are stored as 0, so this bonus can only add to the damage.
        this.附加伤害 = Math.max(0, 伤害);
    }

    /**
     * 配置灾厄自定义的坠落伤害参数：
     * <ul>
     *   <li>{@code 每格伤害}：每格飞行距离的伤害；</li>
     *   <li>{@code 坠落伤害上限}：单次坠落的最高伤害上限。</li>
     * </ul>
     */
    public void 设置坠落伤害参数(double 每格伤害, double 坠落伤害上限) {
        this.每格伤害 = Math.max(0, 每格伤害);
        this.坠落伤害上限 = Math.max(0, 坠落伤害上限);
    }
    
    /** 记录发起者 UUID：伤害归属用。 */
    public void 设置来源使用者(@Nullable UUID 使用者UUID) {
        this.来源使用者UUID = 使用者UUID;
    }

    private void 进入穿墙() {
        this.穿墙中 = true;
        // This clears block collision for the vanilla movement step, which lets the block fall
        // through terrain.
        this.f_19794_ = true;
    }

    private void 失去穿墙() {
        // The guard ensures the landing and removal run only once, even when a hit and the height
        // check coincide.
        if (!this.穿墙中) return;
        this.穿墙中 = false;
        this.f_19794_ = false;
        BlockPos 落点 = 向下寻找落点();
        落地处理(落点);
    }

    /**
     * 从当前 Y 向下寻找第一个非空气方块作为落点，找不到则取世界最低 Y。
     */
    private BlockPos 向下寻找落点() {
        int x = floorCoord(m_20185_());
        int z = floorCoord(m_20189_());
        int 起始Y = floorCoord(m_20186_());
        int 最低Y = m_9236_().m_141937_();
        // Example: at Y 64.7 the scan starts at block Y 64 and can return the very block the
        // entity is inside. If the column is all air, the level's minimum Y is used.
        for (int y = 起始Y; y >= 最低Y; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (!m_9236_().m_8055_(pos).m_60795_()) {
                return pos;
            }
        }
        return new BlockPos(x, 最低Y, z);
    }
    
    @Override
    public void m_8119_() {
        // The client runs only the vanilla tick and reads the synced guide strength.
        if (this.m_9236_().f_46443_) {
            super.m_8119_();
            return;
        }

        // 生成首帧记录 Y，用于坠落伤害计算
        if (this.生成Y == 0 && this.f_19797_ == 0) {
            this.生成Y = this.m_20186_();
        }

        if (穿墙中) {
            // 穿墙阶段：无碰撞下落，并施加水平导向。
            施加导向();
            // Y and column are captured before the vanilla move, so block breaking covers exactly
            // the span travelled this tick.
            double 移动前Y = this.m_20186_();
            int 列X = floorCoord(this.m_20185_());
            int 列Z = floorCoord(this.m_20189_());
            super.m_8119_();
            // Stops here if the vanilla tick already removed the entity.
            if (this.m_213877_()) return;
            穿墙移动后处理(移动前Y, 列X, 列Z);
        } else {
            // 非穿墙阶段：正常碰撞，超过绝对下落上限则兜底自毁，防止卡悬浮
            super.m_8119_();
            if (this.m_213877_()) return;
            if (超过落空兜底()) {
                this.m_146870_();
            }
        }
    }

    /** 穿墙阶段每 tick 的后处理：破坏列、命中检测、抵达目标高度 → 切换碰撞。 */
    private void 穿墙移动后处理(double 移动前Y, int 列X, int 列Z) {
        if (破坏方块) {
            ServerLevel level = (ServerLevel) this.m_9236_();
            int y1 = floorCoord(移动前Y);
            int y2 = floorCoord(this.m_20186_());
            BlockBreakUtil.破坏竖直路径(level, 列X, 列Z, y1, y2);
        }

        // The hit test runs before the height check, so a block that reaches its target on the
        // same tick still deals damage.
        LivingEntity 命中目标 = 检测命中();
        if (命中目标 != null) {
            造成砸击伤害(命中目标);
            失去穿墙();
            return;
        }

        if (this.m_20186_() <= 目标高度Y) {
            失去穿墙();
            return;
        }

        // 绝对下落上限兜底：从目标高度算起若已落到 targetY - 绝对下落上限以下则强制自毁。
        if (超过落空兜底()) {
            this.m_146870_();
        }
    }

    /** 落空阈值判定：超出允许下落距离时调用方应直接自毁。 */
    private boolean 超过落空兜底() {
        // Example: with a target height of 60 and a limit of 20, the entity is removed once its Y
        // drops below 40.
        if (!Double.isFinite(目标高度Y)) return false;
        return (目标高度Y - this.m_20186_()) > 绝对下落上限;
    }

    /** 施加水平导向速度。垂直速度不受影响，由重力自然累积。 */
    private void 施加导向() {
        Entity 目标 = 解析目标();
        if (目标 == null) {
            目标UUID = null;
            return;
        }
        
        float 强度 = 获取导向强度();
        if (强度 <= 0) return;
        
        double dx = 目标.m_20185_() - this.m_20185_();
        double dz = 目标.m_20189_() - this.m_20189_();
        double 水平距离 = Math.sqrt(dx * dx + dz * dz);
        // Skipped when the block is almost directly above the target, which avoids dividing by a
        // near-zero distance.
        if (水平距离 < 1e-4) return;
        
        // Example: a strength of 0.5 gives 0.18 × 0.5 = 0.09 added toward the target each tick.
        double 修正量 = 基础导向力 * 强度;
        double 修正x = (dx / 水平距离) * 修正量;
        double 修正z = (dz / 水平距离) * 修正量;
        
        Vec3 速度 = this.m_20184_();
        double 新vx = 速度.f_82479_ + 修正x;
        double 新vz = 速度.f_82481_ + 修正z;
        
        // 限制水平速度大小
        double 新水平速度 = Math.sqrt(新vx * 新vx + 新vz * 新vz);
        // Example: a velocity of (0.6, 0.3) has magnitude ≈ 0.671 and is scaled by ≈ 0.894 to
        // about (0.537, 0.268), keeping its direction.
        if (新水平速度 > 水平速度上限) {
            double 缩放 = 水平速度上限 / 新水平速度;
            新vx *= 缩放;
            新vz *= 缩放;
        }
        
        this.m_20334_(新vx, 速度.f_82480_, 新vz);
        // Flags the changed velocity so it is sent to clients.
        this.f_19812_ = true;
    }
    
    /** 穿墙阶段每 tick 检测是否和目标相交（AABB 近似判定）。 */
    @Nullable
    private LivingEntity 检测命中() {
        Entity 目标 = 解析目标();
        if (!(目标 instanceof LivingEntity 生物)) return null;
        AABB 自身 = this.m_20191_().m_82400_(0.1);
        if (自身.m_82381_(生物.m_20191_())) return 生物;
        // 沿本 tick 的下落路径向上扩展，防止单 tick 穿过
        List<LivingEntity> 命中列表 = this.m_9236_().m_6443_(
                LivingEntity.class,
                自身.m_82363_(0, this.f_19855_ - this.m_20186_(), 0),
                e -> e == 生物);
        return 命中列表.isEmpty() ? null : 命中列表.get(0);
    }
    
    /**
     * 命中时按飞行距离与坠落伤害参数计算基础伤害，再加上附加伤害。
     * 伤害归属通过 {@link u707eu5384u4f24u5bb3u5f52u5c5e} 交给来源使用者。
     */
    private void 造成砸击伤害(LivingEntity 目标) {
        // Example: spawned at Y 100 and hitting at Y 80 gives 20 blocks, which is passed with the
        // per-block damage and the cap to 计算坠落伤害.
        double 飞行距离 = this.生成Y - this.m_20186_();
        float 基础伤害 = VanillaFallDamageUtil.计算坠落伤害(飞行距离, 每格伤害, 坠落伤害上限);
        float 最终伤害 = 基础伤害 + 附加伤害;
        // If both the fall damage and the bonus are zero, no damage call is made at all.
        if (最终伤害 <= 0) return;
        // The damage source is built from this entity, and the hurt call runs inside 以使用者施加 so the
        // credit goes to the source user's UUID.
        u707eu5384u4f24u5bb3u5f52u5c5e.以使用者施加(来源使用者UUID,
                () -> 目标.m_6469_(this.m_269291_().m_269564_(this), 最终伤害));
    }
    
    /** 破坏当前所在列从上一格Y到当前Y之间的方块。 */
    private void 破坏沿途(double 上一格Y) {
        ServerLevel level = (ServerLevel) this.m_9236_();
        int x = floorCoord(this.m_20185_());
        int z = floorCoord(this.m_20189_());
        int y1 = floorCoord(上一格Y);
        int y2 = floorCoord(this.m_20186_());
        BlockBreakUtil.破坏竖直路径(level, x, z, y1, y2);
    }
    
    private void 落地处理(BlockPos 落点) {
        if (破坏方块) {
            ServerLevel level = (ServerLevel) this.m_9236_();
            // 碗状坑洞围绕落点开挖
            BlockBreakUtil.破坏碗状坑(level, 落点, 碗坑各层半径);
        }
        // 落地后移除实体
        this.m_146870_();
    }
    
    @Nullable
    private Entity 解析目标() {
        if (目标UUID == null) return null;
        // Only this entity's own level is searched, so a target in another dimension resolves to
        // null.
        return ((ServerLevel) this.m_9236_()).m_8791_(目标UUID);
    }
    
    private static int floorCoord(double v) {
        return Mth.m_14107_(v);
    }
    
    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (目标UUID != null) {
            // The target and source keys are written only when set, and loading checks for them,
            // so a null value round-trips as absent.
            tag.m_128362_("CalamityTarget", 目标UUID);
        }
        tag.m_128350_("CalamityGuide", 获取导向强度());
        tag.m_128379_("CalamityPhase", 穿墙中);
        tag.m_128379_("CalamityBreak", 破坏方块);
        tag.m_128347_("CalamityTargetY", 目标高度Y);
        tag.m_128347_("CalamitySpawnY", 生成Y);
        tag.m_128350_("CalamityExtraDmg", 附加伤害);
        tag.m_128347_("CalamityDmgPerBlock", 每格伤害);
        tag.m_128347_("CalamityMaxFallDmg", 坠落伤害上限);
        tag.m_128347_("CalamityMaxFall", 绝对下落上限);
        if (来源使用者UUID != null) {
            tag.m_128362_("CalamitySourceUser", 来源使用者UUID);
        }
    }
    
    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("CalamityTarget")) {
            this.目标UUID = tag.m_128342_("CalamityTarget");
        }
        // Loading goes through the setter, so the stored strength is clamped again.
        this.设置导向强度(tag.m_128457_("CalamityGuide"));
        this.穿墙中 = tag.m_128471_("CalamityPhase");
        this.破坏方块 = tag.m_128471_("CalamityBreak");
        // A missing key reads as 0, not negative infinity, which places the landing height at Y 0.
        this.目标高度Y = tag.m_128459_("CalamityTargetY");
        this.生成Y = tag.m_128459_("CalamitySpawnY");
        this.附加伤害 = tag.m_128457_("CalamityExtraDmg");
        this.每格伤害 = tag.m_128459_("CalamityDmgPerBlock");
        this.坠落伤害上限 = tag.m_128459_("CalamityMaxFallDmg");
        // An old tag without this key falls back to no limit.
        this.绝对下落上限 = tag.m_128441_("CalamityMaxFall") ? tag.m_128459_("CalamityMaxFall") : Double.MAX_VALUE;
        if (tag.m_128403_("CalamitySourceUser")) {
            this.来源使用者UUID = tag.m_128342_("CalamitySourceUser");
        }
        this.f_19794_ = this.穿墙中;  // 回读 NBT 后保持碰撞标记与穿墙标记一致
    }
    
    @Override
    public EntityType<?> m_6095_() {
        return ModEntities.GUIDED_FALLING_BLOCK.get();
    }

    /**
     * 在指定位置生成可控砸落方块。
     * 调用后由 tick 驱动，落地/到达目标时自行销毁。
     */
    public static GuidedFallingBlockEntity 生成(ServerLevel level, Vec3 位置, BlockState 方块状态) {
        // The block state is set first, and the previous-position fields are set equal to the
        // spawn point so the first tick's hit sweep starts at the spawn Y. Drops are cancelled and
        // phasing is switched on before the entity is added to the level.
        GuidedFallingBlockEntity 坠物 = new GuidedFallingBlockEntity(ModEntities.GUIDED_FALLING_BLOCK.get(), level);
        // 手动完成 FallingBlockEntity 的初始化
        ((FallingBlockEntityAccessor) 坠物).puellamagi$setBlockState(方块状态);
        坠物.m_6034_(位置.f_82479_, 位置.f_82480_, 位置.f_82481_);
        坠物.m_20256_(Vec3.f_82478_);
        坠物.f_19854_ = 位置.f_82479_;
        坠物.f_19855_ = 位置.f_82480_;
        坠物.f_19856_ = 位置.f_82481_;
        // The start position is recorded as the block position containing the spawn point.
        坠物.m_31959_(坠物.m_20183_());
        // 记录生成高度，用于命中时按"下落距离"计算伤害
        坠物.生成Y = 位置.f_82480_;
        // 取消掉落物
        ((FallingBlockEntityAccessor) 坠物).puellamagi$setCancelDrop(true);
        // 进入穿墙状态
        坠物.进入穿墙();
        level.m_7967_(坠物);
        return 坠物;
    }
}
