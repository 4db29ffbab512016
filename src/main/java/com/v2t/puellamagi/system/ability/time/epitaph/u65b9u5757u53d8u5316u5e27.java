package com.v2t.puellamagi.system.ability.time.epitaph;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 方块变化帧 —— 录制中第几帧、哪个位置由谁把方块从旧状态改成新状态（操作者为空表示非玩家操作）。
 */
public record u65b9u5757u53d8u5316u5e27(int 帧索引, BlockPos 位置, BlockState 旧状态, BlockState 新状态,
        @Nullable UUID 操作者) {}
