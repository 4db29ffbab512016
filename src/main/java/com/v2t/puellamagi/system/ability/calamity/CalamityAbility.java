/*
 * Holds the calamity ability's on/off flag, its localized name and description, and the list of
 * skills it provides, which it builds once from the skill registry on first request. It does no
 * per-tick work and saves no state.
 */
package com.v2t.puellamagi.system.ability.calamity;

import com.v2t.puellamagi.PuellaMagi;
import com.v2t.puellamagi.api.IAbility;
import com.v2t.puellamagi.api.I技能;
import com.v2t.puellamagi.system.skill.技能注册表;
import com.v2t.puellamagi.util.LocalizationUtil;
import com.v2t.puellamagi.util.u8d44u6e90u5de5u5177;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * 灾厄能力表现层。
 *
 * <p>这里承载的是“能力本体”和“派生技能入口”，并不负责逐 tick 的灾厄逻辑。</p>
 */
public class CalamityAbility implements IAbility {

    private static final ResourceLocation ID =
            u8d44u6e90u5de5u5177.本mod("calamity");

    /** 激活状态 */
    private boolean 已激活 = false;

    /** 派生技能缓存 */
    private List<I技能> 派生技能缓存 = null;
    
    /**
     * The ID is built once from the mod namespace and the path "calamity" and shared by every
     * instance.
     */
    @Override
    public ResourceLocation 获取ID() {
        return ID;
    }
    
    @Override
    public Component 获取名称() {
        return LocalizationUtil.能力名("calamity");
    }
    
    @Override
    public Component 获取描述() {
        return LocalizationUtil.提示("ability.calamity.desc");
    }
    
    @Override
    public void 激活时(Player player) {
        已激活 = true;
        PuellaMagi.LOGGER.info("灾厄之理能力激活 - 玩家: {}", player.m_7755_().getString());
    }
    
    @Override
    public void 失效时(Player player) {
        已激活 = false;
        PuellaMagi.LOGGER.info("灾厄之理能力失效 - 玩家: {}", player.m_7755_().getString());
    }
    
    @Override
    public void tick(Player player) {
        // 能力本身不做逐 tick 处理。
    }
    
    @Override
    public boolean 是否激活() {
        return 已激活;
    }
    
    @Override
    public List<I技能> 获取派生技能() {
        // A null cache means the list has not been built yet. The first call builds it and every
        // later call returns the same list instance, so a skill that failed to load is not
        // retried.
        if (派生技能缓存 == null) {
            派生技能缓存 = new ArrayList<>();
            添加派生技能("calamity_mark");
        }
        return 派生技能缓存;
    }

    private void 添加派生技能(String 技能注册名) {
        // 创建实例 returns an Optional: a present skill is appended to the cache, and an empty result
        // only logs a warning, so the derived list can end up empty.
        技能注册表.创建实例(u8d44u6e90u5de5u5177.本mod(技能注册名))
                .ifPresentOrElse(派生技能缓存::add, () ->
                        PuellaMagi.LOGGER.warn("灾厄能力无法加载派生技能: {}", 技能注册名));
    }
    
    @Override
    public CompoundTag 保存数据() {
        // A fresh empty tag is returned, so 已激活 is not persisted and 加载数据 has nothing to read
        // back.
        return new CompoundTag();
    }
    
    @Override
    public void 加载数据(CompoundTag tag) {
    }
}
