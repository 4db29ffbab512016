/*
 * Defines a toggle-key skill with ID slash, no cooldown and no usage condition. Its 执行 body is
 * empty.
 */
package com.v2t.puellamagi.system.ability.slash;

import com.v2t.puellamagi.api.I技能;
import com.v2t.puellamagi.util.u8d44u6e90u5de5u5177;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 斩击技能（开关）：开启时客户端的甩动触发器把快速甩动视角变成斩击请求。
 */
public class u65a9u51fbu6280u80fd implements I技能 {

    /**
     * The name key and the icon path both reuse the ID path slash.
     */
    public static final ResourceLocation ID = u8d44u6e90u5de5u5177.本mod("slash");

    @Override
    public ResourceLocation 获取ID() {
        return ID;
    }

    @Override
    public Component 获取名称() {
        return Component.m_237115_("skill.puellamagi.slash");
    }

    @Override
    public ResourceLocation 获取图标() {
        return u8d44u6e90u5de5u5177.本mod("textures/gui/skill/slash.png");
    }

    @Override
    public 按键类型 获取按键类型() {
        return 按键类型.切换;
    }

    @Override
    public int 获取冷却时间() {
        return 0;
    }

    @Override
    public boolean 可以使用(Player player) {
        // Always true, so no player state blocks this skill.
        return true;
    }

    /** 开关技能只切换开启状态，斩击由甩动请求发起 */
    @Override
    public void 执行(Player player, Level level) {}
}
