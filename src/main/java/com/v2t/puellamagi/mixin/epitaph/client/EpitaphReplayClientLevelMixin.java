/*
 * Hooks the per-entity tick guard on client levels so replay data can drive entities. Control
 * passes through ordered checks. Clone and fate bodies are steered from their mirrored player's
 * frames. The local player only gets its interpolation steps zeroed in replay modes. Other
 * controlled entities get the current frame written onto them. Only the branch for controlled
 * living entities cancels the normal tick, and every earlier return leaves it to run. Frames come
 * in current/previous pairs, and a missing current frame means nothing is applied.
 */
package com.v2t.puellamagi.mixin.epitaph.client;

import com.v2t.puellamagi.api.access.ILivingEntityAccess;
import com.v2t.puellamagi.client.clone.u5206u8eabu9a71u52a8u5668;
import com.v2t.puellamagi.client.phantom.u547du8fd0u8eabu9a71u52a8u5668;
import com.v2t.puellamagi.client.phantom.u5ba2u6237u7aefu547du8fd0u865au5f71u7f13u5b58;
import com.v2t.puellamagi.system.replay.client.u5ba2u6237u7aefu590du523bu7ba1u7406u5668;
import com.v2t.puellamagi.system.replay.frame.u5b9eu4f53u5e27u6570u636e;
import com.v2t.puellamagi.system.replay.frame.u5e27u88c5u5907u540cu6b65u5668;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 客户端回放控制层 Mixin。
 * <p>
 * 注入点：{@code Level.guardEntityTick}（仅在客户端世界生效）。
 * <p>
 * 处理顺序：
 * <ol>
 *   <li>分身 / 命运身 → 按帧平滑驱动并同步装备，之后原版 tick 照常执行</li>
 *   <li>本地玩家：纯帧实验被控，或输入回放 / 时间删除自由 / 分身回放模式时，
 *       锁定 lerpSteps=0，原版 tick 照常执行</li>
 *   <li>被控活体 → 写入快照，取消原版 tick；被控普通实体 → 写入快照，原版 tick 照常执行</li>
 *   <li>不受控实体 / 被锁定玩家 → 不干预</li>
 * </ol>
 */
@Mixin(Level.class)
public abstract class EpitaphReplayClientLevelMixin {

    @Inject(method = "guardEntityTick", at = @At("HEAD"), cancellable = true)
    private void epitaph$clientReplayEntityTick(Consumer<Entity> action, Entity entity, CallbackInfo ci) {
        Level self = (Level)(Object)this;
        // This keeps the hook to client worlds: any other level returns before any replay lookup.
        if (!self.m_5776_()) return;

        // ── 0a. 分身：按镜像玩家的帧平滑驱动 + 复制装备 ──
        if (u5206u8eabu9a71u52a8u5668.是否是当前分身(entity) && entity instanceof LivingEntity 分身) {
            // With no mirrored UUID the clone is left alone but the method still returns. Later
            // steps therefore never treat a clone as a plain controlled entity.
            UUID 镜像UUID = u5206u8eabu9a71u52a8u5668.获取镜像玩家UUID();
            if (镜像UUID != null) {
                u5b9eu4f53u5e27u6570u636e 镜像当前帧 = u5ba2u6237u7aefu590du523bu7ba1u7406u5668.获取当前帧(镜像UUID);
                u5b9eu4f53u5e27u6570u636e 镜像上一帧 = u5ba2u6237u7aefu590du523bu7ba1u7406u5668.获取上一帧(镜像UUID);
                if (镜像当前帧 != null) {
                    // The previous frame may be null and is passed on as is for smoothing.
                    镜像当前帧.驱动分身平滑(分身, 镜像上一帧);
                }
                // 镜像玩家是本地玩家时，按槽位复制其装备
                LocalPlayer 镜像本体 = Minecraft.m_91087_().f_91074_;
                // Equipment is copied only when the mirrored UUID is the local player's own. For
                // any other mirrored player, only the frame drives the clone.
                if (镜像本体 != null && 镜像本体.m_20148_().equals(镜像UUID)) {
                    for (EquipmentSlot slot : EquipmentSlot.values()) {
                        分身.m_8061_(slot, 镜像本体.m_6844_(slot).m_41777_());
                    }
                }
            }
            return; // 跳过后续处理，原版 tick 照常执行
        }

        // ── 0b. 命运身：按时删者的帧平滑驱动 + 同步装备 ──
        if (u547du8fd0u8eabu9a71u52a8u5668.是否是命运身(entity) && entity instanceof LivingEntity 命运身) {
            // Fate body frames are looked up by the UUID returned for this entity, not by the
            // entity's own UUID, and they come from u5ba2u6237u7aefu547du8fd0u865au5f71u7f13u5b58.
            UUID 时删者UUID = u547du8fd0u8eabu9a71u52a8u5668.获取镜像时删者UUID(entity);
            if (时删者UUID != null) {
                u5b9eu4f53u5e27u6570u636e 命运当前帧 = u5ba2u6237u7aefu547du8fd0u865au5f71u7f13u5b58.获取命运身当前帧(时删者UUID);
                u5b9eu4f53u5e27u6570u636e 命运上一帧 = u5ba2u6237u7aefu547du8fd0u865au5f71u7f13u5b58.获取命运身上一帧(时删者UUID);
                if (命运当前帧 != null) {
                    命运当前帧.驱动分身平滑(命运身, 命运上一帧);
                }
                // 命运身为玩家时同步装备
                if (命运当前帧 != null && 命运身 instanceof Player 命运玩家) {
                    // Equipment sync needs a Player target, so a fate body that is not a player
                    // only gets motion from the frame.
                    u5e27u88c5u5907u540cu6b65u5668.同步装备(命运当前帧, 命运玩家);
                }
            }
            return;
        }

        // ── 1. 本地玩家 ──
        LocalPlayer localPlayer =
                Minecraft.m_91087_().f_91074_;
        // The local player is matched by UUID, not by reference.
        if (localPlayer != null && entity.m_20148_().equals(localPlayer.m_20148_())) {
            // 纯帧实验且本体被控：只锁定补间
            if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否本体纯帧实验()
                    && u5ba2u6237u7aefu590du523bu7ba1u7406u5668.实体是否被控制(entity.m_20148_())) {
                // Zeroing the lerp steps stops any pending interpolation from pulling the player
                // off its position while the normal tick still runs.
                if (localPlayer instanceof ILivingEntityAccess accessor) {
                    accessor.puellamagi$setLerpSteps(0);
                }
                return; // 跳过后续快照写入逻辑，让原版代码继续跑完
            }
            // 输入回放 / 时间删除自由 / 分身回放模式：原版运动照常，只锁定补间
            if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.本地玩家是否输入回放中()
                    || u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否时间删除自由()
                    || u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否分身回放模式()) {
                if (localPlayer instanceof ILivingEntityAccess accessor) {
                    accessor.puellamagi$setLerpSteps(0);
                }
                return; // 跳过后续快照写入逻辑，让原版代码继续
            }
        }

        // ── 2. 获取快照 ─────────────────────────────────────────────────────
        if (!u5ba2u6237u7aefu590du523bu7ba1u7406u5668.实体是否被控制(entity.m_20148_())) return;

        // 被锁定玩家不在此处理
        if (u5ba2u6237u7aefu590du523bu7ba1u7406u5668.实体是否被锁定玩家(entity.m_20148_())) return;

        u5b9eu4f53u5e27u6570u636e 当前帧 = u5ba2u6237u7aefu590du523bu7ba1u7406u5668.获取当前帧(entity.m_20148_());
        u5b9eu4f53u5e27u6570u636e 上一帧 = u5ba2u6237u7aefu590du523bu7ba1u7406u5668.获取上一帧(entity.m_20148_());
        // The previous frame may still be null here; both apply paths below handle that.
        if (当前帧 == null) return;

        // ── 3. 应用快照 ────────────────────────────────────────────────────
        // 活体：写入快照并取消原版 tick。
        if (entity instanceof LivingEntity living) {
            当前帧.应用到活体(living, 上一帧);
            if (living instanceof ILivingEntityAccess accessor) {
                accessor.puellamagi$setLerpSteps(0);
            }
            // Cancelling is what keeps the vanilla tick from moving the living entity off the
            // snapshot. Plain entities are not cancelled and still tick after the write.
            ci.cancel(); // 取消原版 tick
        } else {
            // 普通实体：写入快照（有上一帧时平滑驱动），原版 tick 照常执行
            if (上一帧 == null) {
                // Without a previous frame there is nothing to smooth from, so the current frame
                // is applied directly.
                当前帧.应用到普通实体(entity, null);
            } else {
                当前帧.平滑驱动普通实体(entity);
            }
        }
    }
}
