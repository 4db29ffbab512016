/*
 * Cancels LivingEntity.travel for the local player while the exact-frame experiment is on and that
 * player is controlled, so its position comes only from frame data. Every other entity, and the
 * local player in any other state, runs travel normally.
 */
package com.v2t.puellamagi.mixin.epitaph.client;

import com.v2t.puellamagi.system.replay.client.u5ba2u6237u7aefu590du523bu7ba1u7406u5668;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 【纯帧回放·本体移动锁】LivingEntity.travel 头拦：
 * 纯帧实验中本地玩家被控时，取消其原版 travel，位置完全由帧数据驱动。
 */
@Mixin(LivingEntity.class)
public abstract class EpitaphReplayTravelMixin {

    @Inject(method = "travel", at = @At("HEAD"), cancellable = true)
    private void epitaph$blockTravelForExactReplay(Vec3 input, CallbackInfo ci) {
        LivingEntity self = (LivingEntity)(Object)this;
        Minecraft mc = Minecraft.m_91087_();
        // This is a reference comparison against the client's own player. When there is no local
        // player, every entity travels normally.
        if (mc.f_91074_ == null || self != mc.f_91074_) return;
        if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否本体纯帧实验()
                && u5ba2u6237u7aefu590du523bu7ba1u7406u5668.实体是否被控制(self.m_20148_())) {
            ci.cancel();
        }
    }
}
