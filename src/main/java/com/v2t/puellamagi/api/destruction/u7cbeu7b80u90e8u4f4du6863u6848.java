/*
 * Keeps a static table from entity type to a list of body-part boxes in the entity's local
 * coordinates. 注册原版实体 fills it with humanoid layouts generated by 创建人形部位 from a height and width,
 * and 查询 and 是否已登记 look entries up. The table is a plain HashMap filled during common setup.
 */
package com.v2t.puellamagi.api.destruction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 生物精简部位档案：每种实体类型的局部部位碰撞箱列表。
 * <p>
 * 部位碰撞箱在实体局部坐标系中定义（原点 = (0,0,0)）。
 *
 * @see 残缺数据 切面存储
 * @see 破坏切面 切面定义
 */
public final class u7cbeu7b80u90e8u4f4du6863u6848 {

    /** 部位碰撞箱框：局部坐标系中的单个部位 */
    public record 部位框(String 标识, AABB 相对碰撞箱) {
        /** 部位中心（相对实体原点） */
        public Vec3 中心() {
            return 相对碰撞箱.m_82399_();
        }
    }

    /**
     * Static and global, with no synchronization; entries are added during setup and read
     * afterwards.
     */
    private static final Map<EntityType<?>, List<部位框>> 档案表 = new HashMap<>();

    private u7cbeu7b80u90e8u4f4du6863u6848() {}

    /** 查询实体类型的精简部位档案。若未注册则返回 empty */
    public static Optional<List<部位框>> 查询(EntityType<?> entityType) {
        return Optional.ofNullable(档案表.get(entityType));
    }

    /** 检查某实体类型是否已注册精简部位 */
    public static boolean 是否已登记(EntityType<?> entityType) {
        return 档案表.containsKey(entityType);
    }

    /**
     * 注册实体的精简部位列表。
     * 若已有同类型的档案，直接覆盖。
     */
    public static void 注册(EntityType<?> entityType, List<部位框> 部位框列表) {
        // The list is stored as an immutable copy, so later changes to the caller's list do not
        // affect the table; registering a type again replaces its entry.
        档案表.put(entityType, List.copyOf(部位框列表));
    }

    /**
     * 注册原版实体的精简部位。
     */
    public static void 注册原版实体() {
        // 高 1.8、宽 0.6 的人形部位
        List<部位框> 人形 = 创建人形部位(1.8f, 0.6f);

        注册(EntityType.f_20501_,       人形);
        注册(EntityType.f_20524_,      人形);
        注册(EntityType.f_20458_,  人形);
        注册(EntityType.f_20481_,       人形);
        注册(EntityType.f_20562_,      人形);
        注册(EntityType.f_20531_,      人形);
        注册(EntityType.f_20511_,      人形);
        注册(EntityType.f_20512_,   人形);
        注册(EntityType.f_20493_, 人形);
        注册(EntityType.f_20513_, 人形);
        注册(EntityType.f_20568_,      人形);
        注册(EntityType.f_20495_,       人形);
        注册(EntityType.f_20494_,      人形);
        注册(EntityType.f_20492_,   人形);
        注册(EntityType.f_20532_,        人形);

        // 高 2.9、宽 0.6
        注册(EntityType.f_20566_,    创建人形部位(2.9f, 0.6f));
        // 高 2.7、宽 1.4
        注册(EntityType.f_20460_,     创建人形部位(2.7f, 1.4f));
    }

    /** 按总高度与总宽度生成人形的"头/躯干/四肢"部位。
     *  腿占总高度 [0,0.45]，躯干与双臂占 [0.45,0.85] 内的不同 x 区域，头占 [0.85,1]。 */
    private static List<部位框> 创建人形部位(float 总高度, float 总宽度) {
        // Worked example for height 1.8 and width 0.6: half-width 0.3 and arm width 0.15 give a
        // head spanning y 1.53 to 1.8 and x ±0.15, a body spanning y 0.81 to 1.53 with z ±0.09,
        // arms from x 0.15 to 0.3 on each side, and legs from x 0.01 to 0.105 on each side,
        // leaving a 0.02 gap at the centre.
        float 半宽 = 总宽度 / 2;
        float 臂宽 = 总宽度 * 0.25f;
        return List.of(
                new 部位框("head", new AABB(-半宽 * 0.5, 总高度 * 0.85, -半宽 * 0.5, 半宽 * 0.5, 总高度, 半宽 * 0.5)),
                new 部位框("body", new AABB(-半宽 * 0.5, 总高度 * 0.45, -半宽 * 0.3, 半宽 * 0.5, 总高度 * 0.85, 半宽 * 0.3)),
                new 部位框("left_arm", new AABB(-半宽 * 1.0, 总高度 * 0.45, -臂宽 / 2, -半宽 * 0.5, 总高度 * 0.85, 臂宽 / 2)),
                new 部位框("right_arm", new AABB(半宽 * 0.5, 总高度 * 0.45, -臂宽 / 2, 半宽 * 1.0, 总高度 * 0.85, 臂宽 / 2)),
                new 部位框("left_leg", new AABB(-半宽 * 0.35, 0, -半宽 * 0.25, -0.01, 总高度 * 0.45, 半宽 * 0.25)),
                new 部位框("right_leg", new AABB(0.01, 0, -半宽 * 0.25, 半宽 * 0.35, 总高度 * 0.45, 半宽 * 0.25))
        );
    }

}
