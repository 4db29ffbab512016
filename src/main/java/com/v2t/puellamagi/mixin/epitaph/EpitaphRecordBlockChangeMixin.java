/*
 * Reports block changes in a LevelChunk to u5f55u5236u7ba1u7406u5668.捕获方块变化 while
 * u5f55u5236u7ba1u7406u5668.有活跃录制 is true. It passes the server level, the position, the previous
 * state and the new state. The previous state is read from setBlockState's return value after the
 * call has finished, which is why the hook sits at RETURN.
 */
package com.v2t.puellamagi.mixin.epitaph;

import com.v2t.puellamagi.system.replay.recording.u5f55u5236u7ba1u7406u5668;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 替身复刻 - 录制期方块变化捕获。
 */
@Mixin(LevelChunk.class)
public abstract class EpitaphRecordBlockChangeMixin {

    @Shadow
    public abstract Level m_62953_();

    @Inject(method = "setBlockState", at = @At("RETURN"))
    private void puellamagi$recordBlockChange(BlockPos pos, BlockState state, boolean isMoving,
                                              CallbackInfoReturnable<BlockState> cir) {
        if (!u5f55u5236u7ba1u7406u5668.有活跃录制()) return;

        BlockState 旧态 = cir.getReturnValue();
        // A null result, or a result that is the same instance as the new state, counts as no
        // change and is not recorded.
        if (旧态 != null && 旧态 != state) {
            // Only chunks whose level is a ServerLevel are captured; any other level is ignored.
            if (m_62953_() instanceof ServerLevel serverLevel) {
                u5f55u5236u7ba1u7406u5668.捕获方块变化(serverLevel, pos.m_7949_(), 旧态, state);
            }
        }
    }
}
