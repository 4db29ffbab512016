/*
 * Holds one block position and its state as an unchanging pair, as created by the world snapshot
 * for each changed position.
 */
package com.v2t.puellamagi.system.replay.snapshot;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 方块快照 —— 一个位置的方块状态。
 */
public final class u65b9u5757u5febu7167 {

    /**
     * Both fields are final and set only in the constructor.
     */
    private final BlockPos 位置;
    private final BlockState 方块状态;

    public u65b9u5757u5febu7167(BlockPos 位置, BlockState 方块状态) {
        this.位置 = 位置;
        this.方块状态 = 方块状态;
    }

    public BlockPos 获取位置() {
        return 位置;
    }

    public BlockState 获取方块状态() {
        return 方块状态;
    }
}
