/*
 * Turns the skill keys' states into press and release packets for the server on every client tick,
 * one slot per key index. Four parallel arrays indexed by slot hold four things: last tick's key
 * state, whether a release is still owed, whether the press started a charge, and how many ticks
 * the key has been held. A release goes out when the key comes up. It can also go out early, when
 * a charge started by that press is no longer active in the charge manager.
 */
package com.v2t.puellamagi.client.keybind;

import com.v2t.puellamagi.client.蓄力状态管理;
import com.v2t.puellamagi.core.network.packets.c2s.u6280u80fdu6309u952eu5305;
import com.v2t.puellamagi.util.u7f51u7edcu5de5u5177;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 技能键处理（客户端）：键按下/松开发给服务端；蓄力技能经蓄力状态管理，蓄满自动释放时提前发松开。
 */
@OnlyIn(Dist.CLIENT)
public final class 技能按键处理器 {

    /**
     * Every array is sized from the key array, so a slot index here is the same as a key binding
     * index.
     */
    private static final boolean[] 上次按下 = new boolean[按键绑定.技能键.length];
    /** 已发按下、尚未发松开 */
    private static final boolean[] 待松开 = new boolean[按键绑定.技能键.length];
    private static final boolean[] 蓄力中 = new boolean[按键绑定.技能键.length];
    private static final int[] 按住tick = new int[按键绑定.技能键.length];

    private 技能按键处理器() {}

    /** 客户端每 tick 调用 */
    public static void tick() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        // 读取进度时结算满蓄自动释放
        蓄力状态管理.获取蓄力进度();
        for (int i = 0; i < 按键绑定.技能键.length; i++) {
            boolean 按下 = 按键绑定.技能键[i].m_90857_();
            // Only the rising edge (down now, up last tick) starts a press. The held count resets
            // to 0, and the press packet always carries 0 held ticks.
            if (按下 && !上次按下[i]) {
                按住tick[i] = 0;
                待松开[i] = true;
                蓄力中[i] = 蓄力状态管理.尝试开始蓄力(player, i);
                u7f51u7edcu5de5u5177.发送给服务端(new u6280u80fdu6309u952eu5305(i, true, 0));
            } else if (按下 && 待松开[i]) {
                // Counts only while a release is owed. After an early release for a finished
                // charge, a key that stays down stops counting until it is pressed again.
                按住tick[i]++;
            }
            上次按下[i] = 按下;
            // Releases when the key is up, or when this slot's press started a charge and the
            // charge manager no longer reports one in progress. For example, a key held for 30
            // ticks after its press tick sends (slot, false, 30). Clearing the owed flag stops a
            // second release on the next tick.
            if (待松开[i] && (!按下 || 蓄力中[i] && !蓄力状态管理.是否正在蓄力())) {
                蓄力状态管理.结束槽位蓄力(i);
                待松开[i] = false;
                蓄力中[i] = false;
                u7f51u7edcu5de5u5177.发送给服务端(new u6280u80fdu6309u952eu5305(i, false, 按住tick[i]));
            }
        }
    }
}
