/*
 * Before key bindings are processed, replaces the crosshair hit result according to the replay
 * state. While recording, it only hands the live result to
 * u5ba2u6237u7aefu590du523bu7ba1u7406u5668. During end protection it installs a fixed block
 * result. During input replay it rebuilds the result from the recorded frame. The hook runs at the
 * head of handleKeybinds, so any attack or use triggered in that call reads the replaced values.
 */
package com.v2t.puellamagi.mixin.epitaph.client;

import com.v2t.puellamagi.system.replay.client.u5ba2u6237u7aefu590du523bu7ba1u7406u5668;
import com.v2t.puellamagi.system.replay.input.u73a9u5bb6u8f93u5165u5e27;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 回放射线状态控制 Mixin（Minecraft）。
 * <p>
 * 注入点：{@code Minecraft.handleKeybinds} 的 HEAD，在按键处理读取准心目标之前
 * 准备 {@code hitResult} / {@code crosshairPickEntity}。
 * <p>
 * 本 Mixin 只覆盖这两个字段，不调用原版 {@code pick()}。
 */
@Mixin(Minecraft.class)
public class EpitaphReplayHitResultMixin {

    @Shadow @Nullable public HitResult f_91077_;  // hitResult
    @Shadow @Nullable public Entity f_91076_;     // crosshairPickEntity

    /**
     * 在 handleKeybinds 之前注入，准备射线数据。
     * <ul>
     *   <li>录制模式：缓存真实 hitResult。</li>
     *   <li>结尾保护期：用一个 Miss 结果屏蔽准心。</li>
     *   <li>输入回放模式：用回放帧重建 hitResult（实体射线通过 entityId 查实体）。</li>
     *   <li>其他情况：不干预。</li>
     * </ul>
     */
    @Inject(method = "handleKeybinds", at = @At("HEAD"))
    private void epitaph$handleHitResult(CallbackInfo ci) {
        // 录制模式：缓存当前 hitResult
        if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否录制中()) {
            // The value may be null and is stored as is.
            u5ba2u6237u7aefu590du523bu7ba1u7406u5668.设置当前射线结果(this.f_91077_);
            return;
        }

        // 结尾保护期：屏蔽准心
        if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否结尾保护中()) {
            // As the method comment says, this is a miss result, so key handling in this call
            // finds no block target.
            this.f_91077_ = BlockHitResult.m_82426_(
                    Vec3.f_82478_, Direction.UP, BlockPos.f_121853_);
            return;
        }

        // 非输入回放：不干预
        if (!u5ba2u6237u7aefu590du523bu7ba1u7406u5668.本地玩家是否输入回放中()) return;

        // 输入回放模式：用回放帧重建 hitResult
        Minecraft mc = (Minecraft)(Object)this;
        u73a9u5bb6u8f93u5165u5e27 input = u5ba2u6237u7aefu590du523bu7ba1u7406u5668.获取本地玩家输入帧();
        if (input == null) return;

        int 射线类型 = input.获取射线类型();
        // Any other value takes the last branch.
        if (射线类型 == u73a9u5bb6u8f93u5165u5e27.射线方块) {
            // 方块射线：直接重建
            HitResult 重建结果 = input.重建射线结果();
            // A null rebuild keeps the hit result the tick already had.
            if (重建结果 != null) this.f_91077_ = 重建结果;

        } else if (射线类型 == u73a9u5bb6u8f93u5165u5e27.射线实体) {
            // 实体射线：通过 entityId 在世界中查实体，重建 EntityHitResult
            if (mc.f_91073_ == null) return;
            // The entity is looked up by its id in the current client level. If no entity has that
            // id, the previous hit result stays.
            Entity target = mc.f_91073_.m_6815_(input.获取射线实体ID());
            if (target == null) return;
            this.f_91077_ = new EntityHitResult(
                    target,
                    new Vec3(input.获取射线X(), input.获取射线Y(), input.获取射线Z()));
            // Both fields are set, so code reading either one sees the same target.
            this.f_91076_ = target;

        } else {
            // 其他类型：按输入帧重建
            this.f_91077_ = input.重建射线结果();
        }
    }
}
