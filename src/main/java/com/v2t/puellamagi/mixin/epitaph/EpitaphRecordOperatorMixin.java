/*
 * Wraps ServerPlayerGameMode.destroyBlock and useItemOn so that u5f55u5236u7ba1u7406u5668.设置当前操作者
 * runs on entry and u5f55u5236u7ba1u7406u5668.清除当前操作者 runs at each return. Anything the recorder
 * captures during these calls can then be tied to the acting player's UUID. Each begin hook must
 * stay paired with its end hook, or later changes would keep the wrong operator.
 */
package com.v2t.puellamagi.mixin.epitaph;

import com.v2t.puellamagi.system.replay.recording.u5f55u5236u7ba1u7406u5668;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayerGameMode.class)
public abstract class EpitaphRecordOperatorMixin {

    @Shadow @Final protected ServerPlayer f_9245_;

    /**
     * destroyBlock receives only the position, so the operator comes from the shadowed f_9245_
     * player that owns this game mode.
     */
    @Inject(method = "destroyBlock", at = @At("HEAD"))
    private void puellamagi$destroyBegin(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        u5f55u5236u7ba1u7406u5668.设置当前操作者(f_9245_.m_20148_());
    }

    /**
     * A RETURN injection runs before every return of destroyBlock, including a false result, so
     * the operator is cleared on each of those paths.
     */
    @Inject(method = "destroyBlock", at = @At("RETURN"))
    private void puellamagi$destroyEnd(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        u5f55u5236u7ba1u7406u5668.清除当前操作者();
    }

    /**
     * useItemOn receives the acting player as a parameter, so its UUID is used directly instead of
     * f_9245_.
     */
    @Inject(method = "useItemOn", at = @At("HEAD"))
    private void puellamagi$useBegin(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult result,
                                     CallbackInfoReturnable<InteractionResult> cir) {
        u5f55u5236u7ba1u7406u5668.设置当前操作者(player.m_20148_());
    }

    @Inject(method = "useItemOn", at = @At("RETURN"))
    private void puellamagi$useEnd(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult result,
                                   CallbackInfoReturnable<InteractionResult> cir) {
        u5f55u5236u7ba1u7406u5668.清除当前操作者();
    }
}
