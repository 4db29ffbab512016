/*
 * Takes over MouseHandler.turnPlayer for replay view control. A HEAD hook picks one scenario per
 * call, and a TAIL hook records rotation samples. The head sets a per-call sampling flag and
 * stores yaw and pitch before turning; the tail reads them only when vanilla turning actually ran.
 * Whenever the head cancels, it also zeroes the accumulated mouse deltas. The last replayed angles
 * are kept in static fields shared by every instance, so end protection reuses the angles from the
 * latest input-replay write.
 */
package com.v2t.puellamagi.mixin.epitaph.client;

import com.v2t.puellamagi.system.replay.client.u5ba2u6237u7aefu590du523bu7ba1u7406u5668;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 回放视角旋转 Mixin：在 MouseHandler.turnPlayer 层接管视角，
 * 处理录制采样 / 纯帧锁定 / 输入回放 / 过渡保护 / 结尾保护等视角场景。
 * <p>
 * 处理顺序：
 * <ol>
 *   <li>录制中且未接管 → 记录转动前角度，在 TAIL 采集视角增量样本</li>
 *   <li>纯帧实验且本体被控 → 丢弃鼠标输入</li>
 *   <li>未接管或时间删除自由 → 原版照常</li>
 *   <li>输入回放 → 插值角度写入玩家</li>
 *   <li>过渡保护期 → 旧值对齐当前值</li>
 *   <li>结尾保护期 → 锁定最后回放角度</li>
 * </ol>
 */
@Mixin(MouseHandler.class)
public class EpitaphReplayMouseMixin {

    @Shadow @Final private Minecraft f_91503_;

    /**
     * 累积的鼠标位移：取消原版 turnPlayer 后需手动清零，
     * 防止恢复时一次性累积造成视角跳变。
     */
    @Shadow private double f_91516_;
    @Shadow private double f_91517_;

    /**
     * 输入回放最后写入的角度，供结尾保护期锁定。
     */
    private static float 最后YRot = 0f;
    private static float 最后XRot = 0f;

    /** turnPlayer 执行前的 yaw/pitch，用于计算采样增量。 */
    private float puellamagi$采样前YRot;

    private float puellamagi$采样前XRot;

    /** 本帧是否需要在 turnPlayer 尾部采样实际更新后的 yaw/pitch。 */
    private boolean puellamagi$本帧需采样 = false;

    @Inject(method = "turnPlayer", at = @At("HEAD"), cancellable = true)
    private void epitaph$replaySmoothedRotation(CallbackInfo ci) {
        // The flag is reset on every call, so the tail samples only when this call's recording
        // check passed.
        puellamagi$本帧需采样 = false;

        // ── 录制模式：记录采样前角度，不修改 delta ──────────────────────
        if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否录制中() && !u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否需要接管()) {
            LocalPlayer 本地 = f_91503_.f_91074_;
            if (本地 != null) {
                puellamagi$采样前YRot = 本地.m_146908_();
                puellamagi$采样前XRot = 本地.m_146909_();
                puellamagi$本帧需采样 = true;
            }
        }

        // ── 本体纯帧回放视角锁：鼠标 delta 丢弃 ──
        if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否本体纯帧实验()) {
            LocalPlayer 本体 = f_91503_.f_91074_;
            if (本体 != null && u5ba2u6237u7aefu590du523bu7ba1u7406u5668.实体是否被控制(本体.m_20148_())) {
                // Cancelling skips vanilla turning and also the tail sampler, even if the
                // recording branch just armed it.
                ci.cancel();
                f_91516_ = 0.0;
                f_91517_ = 0.0;
                return;
            }
        }

        // ── 非接管场景 / 时间删除自由：透传原版 ─────────────────────────────
        if (!u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否需要接管()) return;
        // Time-deletion freedom returns before cancelling, so vanilla mouse turning stays active
        // in that state.
        if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否时间删除自由()) return;

        ci.cancel();
        f_91516_ = 0.0;
        f_91517_ = 0.0;

        LocalPlayer player = f_91503_.f_91074_;
        if (player == null) return;

        // ── 输入回放模式：插值角度写入玩家 ──────────────────────────────
        if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.本地玩家是否输入回放中()) {
            // pt is the current partial tick and is passed to both interpolation getters.
            float pt     = f_91503_.m_91296_();
            float interpY = u5ba2u6237u7aefu590du523bu7ba1u7406u5668.获取视角插值YRot(pt);
            float interpX = u5ba2u6237u7aefu590du523bu7ba1u7406u5668.获取视角插值XRot(pt);
            // If either getter returns NaN, the player keeps its current rotation, although the
            // mouse input was still discarded above.
            if (!Float.isNaN(interpY) && !Float.isNaN(interpX)) {
                player.m_146922_(interpY);
                // Setting each old rotation field equal to the new value leaves no gap between the
                // previous and the replayed angle.
                player.f_19859_ = interpY;
                player.m_146926_(interpX);
                player.f_19860_ = interpX;
                // 同步头部朝向
                player.m_5616_(interpY);
                player.f_20886_ = interpY;
                // 记录最后角度，供结尾保护期使用
                最后YRot = interpY;
                最后XRot = interpX;
            }
            // NaN：无可用插值，保持原状

        // ── 过渡保护期：旧值对齐当前值 ────────────────────────
        } else if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否过渡保护中()) {
            // The player is not rotated here. Only the old values catch up with the current ones,
            // and 同步位置旧值 does the same for position.
            player.f_19859_ = player.m_146908_();
            player.f_19860_ = player.m_146909_();
            player.f_20886_ = player.m_6080_();
            u5ba2u6237u7aefu590du523bu7ba1u7406u5668.同步位置旧值(player);

        // ── 结尾保护期：锁定最后角度 + 同步位置旧值 ──────────────
        } else if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否结尾保护中()) {
            player.m_146922_(最后YRot);
            player.f_19859_ = 最后YRot;
            player.m_146926_(最后XRot);
            player.f_19860_ = 最后XRot;
            player.m_5616_(最后YRot);
            player.f_20886_ = 最后YRot;
            u5ba2u6237u7aefu590du523bu7ba1u7406u5668.同步位置旧值(player);
        }
    }

    @Inject(method = "turnPlayer", at = @At("TAIL"))
    private void epitaph$sampleHighDensityRotation(CallbackInfo ci) {
        if (!puellamagi$本帧需采样) return;
        puellamagi$本帧需采样 = false;

        LocalPlayer 本地 = f_91503_.f_91074_;
        if (本地 == null) return;

        // The yaw difference is wrapped into -180..180, so crossing the seam counts as a small
        // turn: turning from 179 to -179 gives 2, not -358. The pitch difference is taken
        // directly.
        float yaw增量 = Mth.m_14177_(本地.m_146908_() - puellamagi$采样前YRot);
        float pitch增量 = 本地.m_146909_() - puellamagi$采样前XRot;
        u5ba2u6237u7aefu590du523bu7ba1u7406u5668.采集视角样本(yaw增量, pitch增量);
    }
}
