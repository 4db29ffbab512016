/*
 * Creates one key mapping per skill slot in a static array whose index is the slot, with numbered
 * translation keys and defaults taken from a fixed list.
 */
package com.v2t.puellamagi.client.keybind;

import com.v2t.puellamagi.system.skill.技能预设;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 模组按键：技能槽位快捷键，下标即槽位。
 */
@OnlyIn(Dist.CLIENT)
public final class 按键绑定 {

    /** 默认键（GLFW 键码）：Z X C V */
    private static final int[] 默认键 = {90, 88, 67, 86};

    /** 技能槽位快捷键 key.puellamagi.skill_1 … */
    public static final KeyMapping[] 技能键 = new KeyMapping[技能预设.槽位数];

    static {
        for (int i = 0; i < 技能键.length; i++) {
            // Slot i gets name suffix i + 1 and default 默认键[i]. The default list has four entries,
            // so 技能预设.槽位数 must not exceed four.
            技能键[i] = new KeyMapping("key.puellamagi.skill_" + (i + 1), 默认键[i], "key.categories.puellamagi");
        }
    }

    private 按键绑定() {}
}
