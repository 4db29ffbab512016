/*
 * A static per-UUID store of one u547du8fd0u4f4du7f6e each. 更新 replaces any previous value, and 移除
 * drops it.
 */
package com.v2t.puellamagi.system.ability.time.epitaph;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * 命运位置缓存 —— 时删中玩家当前帧的命运位置（帧驱动器写入，复刻引擎读出）。
 */
public final class u547du8fd0u4f4du7f6eu7f13u5b58 {

    private static final Map<UUID, u547du8fd0u4f4du7f6e> 缓存 = new HashMap<>();

    private u547du8fd0u4f4du7f6eu7f13u5b58() {}

    /** 写入玩家当前的命运位置。 */
    public static void 更新(UUID 玩家, u547du8fd0u4f4du7f6e 位置) {
        缓存.put(玩家, 位置);
    }

    @Nullable
    public static u547du8fd0u4f4du7f6e 获取(UUID 玩家) {
        // Returns null for a player never updated or already removed.
        return 缓存.get(玩家);
    }

    /** 会话结束时移除。 */
    public static void 移除(UUID 玩家) {
        缓存.remove(玩家);
    }
}
