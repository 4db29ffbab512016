/*
 * Decides whether a raw keyboard or mouse-button event reaches the game, and the order of checks
 * matters. Events being replayed pass first, so they are neither recorded again nor blocked.
 * Inputs classed as 戏外 by 输入归属判定器 pass next, before recording, so they are never captured.
 * Recording captures the event and still lets it through. Only while the local player's input is
 * being replayed is anything blocked.
 */
package com.v2t.puellamagi.client.input;

import com.v2t.puellamagi.client.keybind.技能按键授权;
import com.v2t.puellamagi.system.replay.client.u5ba2u6237u7aefu590du523bu7ba1u7406u5668;
import com.v2t.puellamagi.system.replay.input.u8f93u5165u5f52u5c5e;
import com.v2t.puellamagi.system.replay.input.输入归属判定器;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 客户端输入门禁：判断一个输入事件是否被放行到游戏。
 *
 * <p>分支：
 * <ul>
 *   <li>正在重放事件：放行</li>
 *   <li>戏外按键：放行</li>
 *   <li>录制中：录入回放缓冲，并继续放行输入</li>
 *   <li>输入回放中：键盘只放行可用技能快捷键，鼠标按钮全部吞掉</li>
 * </ul>
 */
@OnlyIn(Dist.CLIENT)
public final class 输入闸门 {

    private 输入闸门() {}

    /**
     * 键盘事件是否放行到游戏。
     *
     * @return true 放行 / false 吞事件
     */
    public static boolean 键盘是否放行(int key, int scanCode, int action, int modifiers) {
        if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否正在重放事件()) return true;
        if (输入归属判定器.判定键盘(key, scanCode) == u8f93u5165u5f52u5c5e.戏外) return true;
        if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否录制中()) {
            // All four event values are stored so the key event can be reproduced later.
            u5ba2u6237u7aefu590du523bu7ba1u7406u5668.添加键盘事件(key, scanCode, action, modifiers);
            return true;
        }
        if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.本地玩家是否输入回放中()) {
            // Keyboard input is then limited to skill keys whose bound skill is currently usable.
            return 技能按键授权.是否有可用技能绑定(key, scanCode);
        }
        return true;
    }

    /**
     * 鼠标按钮事件是否放行到游戏（仅按钮）。
     *
     * @return true 放行 / false 吞事件
     */
    public static boolean 鼠标是否放行(int button, int action, int modifiers) {
        if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否正在重放事件()) return true;
        // 戏外按钮始终放行
        if (输入归属判定器.判定鼠标(button) == u8f93u5165u5f52u5c5e.戏外) return true;
        if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否录制中()) {
            // Mouse events also store the current cursor position read from mc.f_91067_, taken at
            // the moment of the click.
            Minecraft mc = Minecraft.m_91087_();
            double 光标X = mc.f_91067_.m_91589_();
            double 光标Y = mc.f_91067_.m_91594_();
            u5ba2u6237u7aefu590du523bu7ba1u7406u5668.添加鼠标事件(button, action, modifiers, 光标X, 光标Y);
            return true;
        }
        // 输入回放中吞掉鼠标按钮
        return !u5ba2u6237u7aefu590du523bu7ba1u7406u5668.本地玩家是否输入回放中();
    }
}
