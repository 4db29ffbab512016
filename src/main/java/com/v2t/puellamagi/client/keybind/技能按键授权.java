/*
 * Answers whether a raw key and scan code trigger a usable skill. The key is matched against the
 * skill key mappings, and a mapping's array index is used as the slot index in the player's
 * current skill preset. The slot's skill ID is turned into a skill instance by the registry, and
 * that instance's 可以使用 check decides the result.
 */
package com.v2t.puellamagi.client.keybind;

import com.v2t.puellamagi.api.I技能;
import com.v2t.puellamagi.system.skill.技能槽位数据;
import com.v2t.puellamagi.system.skill.技能注册表;
import com.v2t.puellamagi.system.skill.技能能力;
import com.v2t.puellamagi.system.skill.技能预设;
import com.v2t.puellamagi.util.能力工具;

import java.util.Optional;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 技能快捷键归属判定。
 *
 * <p>判断某个按键是否绑定到当前玩家技能预设中可用的技能槽。</p>
 */
@OnlyIn(Dist.CLIENT)
public final class 技能按键授权 {

    private 技能按键授权() {}

    /**
     * 判断指定按键是否命中一个可用的技能绑定。
     */
    public static boolean 是否有可用技能绑定(int key, int scanCode) {
        Minecraft mc = Minecraft.m_91087_();
        // With no player, no key counts as a skill key.
        if (mc.f_91074_ == null) return false;

        // 遍历全部技能快捷键
        for (int i = 0; i < 按键绑定.技能键.length; i++) {
            KeyMapping 技能键 = 按键绑定.技能键[i];

            // 按 KeyMapping 的按键匹配判断是否命中该技能键
            if (技能键.m_90832_(key, scanCode)) {
                // 获取当前技能预设
                Optional<技能能力> 技能能力 = 能力工具.获取技能能力(mc.f_91074_);
                // No skill capability ends the check with false, even if other mappings also
                // match.
                if (技能能力.isEmpty()) return false;

                技能预设 预设 = 技能能力.get().获取当前预设();
                // Key index i maps to slot i, so key index 3 with a three-slot preset is skipped.
                if (预设 != null && i < 预设.获取槽位列表().size()) {
                    技能槽位数据 槽位 = 预设.获取槽位列表().get(i);
                    if (槽位 != null && 槽位.获取技能ID() != null) {
                        // A new instance is created on every call just to query usability.
                        Optional<I技能> 技能 = 技能注册表.创建实例(槽位.获取技能ID());
                        if (!技能.isEmpty()) {
                            return 技能.get().可以使用(mc.f_91074_);
                        }
                    }
                }
            }
        }
        return false;
    }
}
