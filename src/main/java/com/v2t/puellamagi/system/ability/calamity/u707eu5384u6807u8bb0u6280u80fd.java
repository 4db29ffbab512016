/*
 * An instant skill with no cooldown that picks the first living entity along the player's line of
 * sight within 32 blocks and toggles a mark on it through u707eu5384u6807u8bb0u7ba1u7406u5668. A
 * target this player has already marked is cleared. Otherwise the target is marked, unless it
 * passes m_7307_ with the player and the calamityMarkTeammate setting is off.
 */
package com.v2t.puellamagi.system.ability.calamity;

import com.v2t.puellamagi.api.I技能;
import com.v2t.puellamagi.system.settings.玩家设置管理器;
import com.v2t.puellamagi.util.u8d44u6e90u5de5u5177;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 灾厄标记技能：标记准星所指的生物；对自己已标记的目标再用一次则清除。
 */
public class u707eu5384u6807u8bb0u6280u80fd implements I技能 {

    public static final ResourceLocation ID = u8d44u6e90u5de5u5177.本mod("calamity_mark");

    /** 选取距离（方块），与准星选中相同 */
    private static final double 选取距离 = 32.0;

    @Override
    public ResourceLocation 获取ID() {
        return ID;
    }

    @Override
    public Component 获取名称() {
        return Component.m_237115_("skill.puellamagi.calamity_mark");
    }

    @Override
    public ResourceLocation 获取图标() {
        return u8d44u6e90u5de5u5177.本mod("textures/gui/skill/calamity_mark.png");
    }

    @Override
    public 按键类型 获取按键类型() {
        return 按键类型.瞬发;
    }

    @Override
    public int 获取冷却时间() {
        return 0;
    }

    @Override
    public boolean 可以使用(Player player) {
        return true;
    }

    @Override
    public void 执行(Player player, Level level) {
        LivingEntity 目标 = 选取目标(player);
        if (目标 == null) return;
        // This check runs before the teammate rule, so this player can clear an existing mark on
        // any target even with the setting off.
        if (u707eu5384u6807u8bb0u7ba1u7406u5668.是否被标记(目标, player)) {
            u707eu5384u6807u8bb0u7ba1u7406u5668.清除(目标, player);
            return;
        }
        // 队友仅在设置 calamityMarkTeammate 开启时可标记
        if (目标.m_7307_(player) && !玩家设置管理器.获取布尔(player, "calamityMarkTeammate")) return;
        u707eu5384u6807u8bb0u7ba1u7406u5668.标记(目标, player, false);
    }

    /** 沿视线选取第一个生物 */
    private static LivingEntity 选取目标(Player player) {
        Vec3 起点 = player.m_20299_(1.0f);
        Vec3 方向 = player.m_20252_(1.0f).m_82490_(选取距离);
        // The search box is the player's bounding box stretched along the full 32-block ray and
        // grown by 1 block on every side.
        AABB 范围 = player.m_20191_().m_82369_(方向).m_82400_(1.0D);
        // Only LivingEntity instances other than the player that pass m_6087_ and fail m_5833_ are
        // candidates. The last argument is the squared reach, 32 × 32 = 1024.
        EntityHitResult 命中 = ProjectileUtil.m_37287_(player, 起点, 起点.m_82549_(方向), 范围,
                (Entity e) -> e instanceof LivingEntity && e != player && e.m_6087_() && !e.m_5833_(),
                选取距离 * 选取距离);
        // A miss, or a non-living hit, returns null, and 执行 then does nothing.
        return 命中 != null && 命中.m_82443_() instanceof LivingEntity 生物 ? 生物 : null;
    }
}
