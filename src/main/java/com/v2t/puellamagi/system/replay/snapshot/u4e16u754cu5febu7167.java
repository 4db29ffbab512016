/*
 * Builds an ordered list of position and state pairs from a map, keeping the map's iteration
 * order, so a LinkedHashMap yields entries in insertion order.
 */
package com.v2t.puellamagi.system.replay.snapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 世界快照 —— 录制中变化过的方块位置在某一时刻的状态。
 */
public final class u4e16u754cu5febu7167 {

    /**
     * One entry per map key, in the order given to the constructor.
     */
    private final List<u65b9u5757u5febu7167> 方块快照列表 = new ArrayList<>();

    /** 按表中位置与状态建立快照（按表的遍历顺序）。 */
    public u4e16u754cu5febu7167(Map<BlockPos, BlockState> 方块表) {
        // Iterates in the map's own order; the recorder passes LinkedHashMaps, so entries follow
        // first-change order.
        方块表.forEach((pos, state) -> 方块快照列表.add(new u65b9u5757u5febu7167(pos, state)));
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public Iterable<u65b9u5757u5febu7167> 获取所有方块快照() {
        return 方块快照列表;
    }
}
