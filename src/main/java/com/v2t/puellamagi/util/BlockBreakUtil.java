/*
 * Replaces blocks with air for abilities, either a vertical column or a bowl built from circular
 * layers, and leaves air and blocks with negative hardness untouched. 是否允许破坏 combines an ability's
 * own switch with the global config switch.
 */
package com.v2t.puellamagi.util;

import com.v2t.puellamagi.core.config.u901au7528u914du7f6e;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 方块破坏工具。
 *
 * <p>所有能力破坏方块都先经过全局总闸；硬度小于 0 的方块（不可破坏）保留。
 */
public final class BlockBreakUtil {

    private BlockBreakUtil() {}

    /** 能力自身开关与全局总闸都开启时才允许破坏。 */
    public static boolean 是否允许破坏(boolean 能力开关) {
        // Both must be true; with the ability's switch off, the config is not read.
        return 能力开关 && u901au7528u914du7f6e.是否允许破坏方块();
    }

    /** 清空 (x, z) 列在两个高度之间（含两端）的方块。 */
    public static void 破坏竖直路径(ServerLevel level, int x, int z, int y1, int y2) {
        // Works in either order and includes both ends: y1 = 70, y2 = 64 clears 64..70, 7 blocks.
        for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
            破坏(level, new BlockPos(x, y, z));
        }
    }

    /** 以落点为顶层中心挖碗状坑：第 i 层在落点下方 i 格，半径为 各层半径[i]。 */
    public static void 破坏碗状坑(ServerLevel level, BlockPos 落点, int[] 各层半径) {
        for (int i = 0; i < 各层半径.length; i++) {
            int r = 各层半径[i];
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Keeps the columns inside a circle: r = 1 gives 5 columns and r = 2 gives 13.
                    if (dx * dx + dz * dz > r * r) continue;
                    // Layer 0 sits at the impact height and each later layer one block lower.
                    破坏(level, new BlockPos(落点.m_123341_() + dx, 落点.m_123342_() - i, 落点.m_123343_() + dz));
                }
            }
        }
    }

    private static void 破坏(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Air is skipped, and so is a hardness below 0, which marks an unbreakable block.
        if (state.m_60795_() || state.m_60800_(level, pos) < 0) return;
        // Flag 3 sends a block update and notifies clients; the block is set to air without drops.
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }
}
