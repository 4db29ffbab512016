/*
 * At the tail of KeyboardInput.tick, overwrites the movement values the vanilla code just
 * computed, so the rest of the tick uses replay data instead of the keyboard. While the
 * exact-frame experiment has taken over, every movement field is cleared. During input replay, the
 * frame's impulses, jump, sneak and derived direction flags are copied. Then sprint, hotbar slot
 * and view angles are pushed onto the local player.
 */
package com.v2t.puellamagi.mixin.epitaph.client;

import com.v2t.puellamagi.system.replay.client.u5ba2u6237u7aefu590du523bu7ba1u7406u5668;
import com.v2t.puellamagi.system.replay.input.u73a9u5bb6u8f93u5165u5e27;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 回放输入替换 Mixin（KeyboardInput）。
 * <p>
 * 注入点：{@code KeyboardInput.tick}，即每 tick 读取移动键的方法。
 * 在原版逻辑写完 {@code forwardImpulse} / {@code leftImpulse} 等字段后（@At("TAIL")），
 * 用录帧数据覆盖这些派生字段，保证原版 tick 推进消费的是录帧内容而非真实键盘。
 */
@Mixin(KeyboardInput.class)
public class EpitaphReplayKeyboardInputMixin extends Input {

    @Inject(method = "tick", at = @At("TAIL"))
    private void epitaph$replaceWithRecordedInput(boolean isSneaking, float decelerateFactor, CallbackInfo ci) {
        // 纯帧实验接管中：清空全部移动输入
        if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否本体纯帧实验()
                && u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否需要接管()) {
            // Both impulses are zeroed and all six flags are set false, leaving no movement input
            // at all. In this mode EpitaphReplayTravelMixin also cancels travel for a controlled
            // local player.
            f_108567_ = 0.0f; f_108566_ = 0.0f;
            f_108572_ = false; f_108573_ = false;
            f_108568_ = false; f_108569_ = false; f_108570_ = false; f_108571_ = false;
            return;
        }
        if (!u5ba2u6237u7aefu590du523bu7ba1u7406u5668.本地玩家是否输入回放中()) return;
        u73a9u5bb6u8f93u5165u5e27 input = u5ba2u6237u7aefu590du523bu7ba1u7406u5668.获取本地玩家输入帧();
        if (input == null) return;

        // 用录帧值覆盖原版派生字段
        f_108567_ = input.获取前后输入();
        f_108566_ = input.获取左右输入();
        f_108572_ = input.是否跳跃();
        f_108573_ = input.是否潜行();

        // 同步布尔状态字段
        f_108568_ = input.获取前后输入() >  0.001f;
        f_108569_ = input.获取前后输入() < -0.001f;
        f_108570_ = input.获取左右输入() >  0.001f;
        f_108571_ = input.获取左右输入() < -0.001f;

        // 同步冲刺 + 槽位 + 朝向
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        player.m_6858_(input.是否冲刺());
        // The slot is written only for frames that are not 合成帧. The sprint and rotation writes
        // still apply to those frames.
        if (!input.是否合成帧()) {
            player.m_150109_().f_35977_ = input.获取选中槽位();
        }
        player.m_146922_(input.获取YRot());
        player.m_146926_(input.获取XRot());
    }
}
