/*
 * After LocalPlayer.aiStep, while the body is in exact-frame replay, writes the current frame onto
 * the player exactly and applies the frame's action edges against the previous frame. It then
 * pulls the two sway angles toward the current yaw. Running at the tail means these writes
 * override whatever aiStep set.
 */
package com.v2t.puellamagi.mixin.epitaph.client;

import com.v2t.puellamagi.system.replay.client.u5ba2u6237u7aefu590du523bu7ba1u7406u5668;
import com.v2t.puellamagi.system.replay.frame.u5b9eu4f53u5e27u6570u636e;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 【纯帧回放·本体精确驱动】LocalPlayer.aiStep 尾部：本体纯帧回放中，
 * 每 tick 把本体精确写回当前帧，并注入动作边沿。
 */
@Mixin(LocalPlayer.class)
public abstract class EpitaphReplayLocalPlayerMixin {

    @Inject(method = "aiStep", at = @At("TAIL"))
    private void epitaph$driveBodyExactAtAiStepTail(CallbackInfo ci) {
        LocalPlayer self = (LocalPlayer)(Object)this;
        if (!u5ba2u6237u7aefu590du523bu7ba1u7406u5668.本体是否纯帧回放中(self.m_20148_())) return;
        u5b9eu4f53u5e27u6570u636e 当前帧 = u5ba2u6237u7aefu590du523bu7ba1u7406u5668.获取当前帧(self.m_20148_());
        if (当前帧 == null) return;
        u5b9eu4f53u5e27u6570u636e 上一帧 = u5ba2u6237u7aefu590du523bu7ba1u7406u5668.获取上一帧(self.m_20148_());
        // Exact driving comes before edge injection, and both receive the same previous frame,
        // which may be null.
        当前帧.驱动本体精确(self, 上一帧);
        // 边沿动作注入
        当前帧.驱动动作边沿(self, 上一帧);
        // 把两个晃动角收到朝向的最短弧上，再把当前值向朝向拉近一半
        float 朝向 = self.m_146908_();
        // Wrapping keeps each offset within -180..180. For example, facing 10 with a sway of 350
        // becomes 10 + (-20) = -10. The last line then pulls it to -10 + (10 - (-10)) * 0.5 = 0.
        self.f_108585_ = 朝向 + Mth.m_14177_(self.f_108585_ - 朝向);
        self.f_108587_ = 朝向 + Mth.m_14177_(self.f_108587_ - 朝向);
        self.f_108585_ += (朝向 - self.f_108585_) * 0.5F;
    }
}
