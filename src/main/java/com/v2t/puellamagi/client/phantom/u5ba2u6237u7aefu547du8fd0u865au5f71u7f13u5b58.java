/*
 * Holds the latest phantom snapshot received on the client: current-frame and previous-frame data
 * for phantom bodies keyed by UUID, and a table of phantom block states keyed by position. 更新
 * swaps in a whole snapshot, the getters hand out lookups or read-only views, and 清除全部 empties
 * everything.
 */
package com.v2t.puellamagi.client.phantom;

import com.v2t.puellamagi.system.replay.frame.u5b9eu4f53u5e27u6570u636e;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 客户端命运虚影缓存
 * <p>
 * 供命运态渲染系统消费
 * <ul>
 *   <li>命运身实体 — 当前帧/上一帧数据</li>
 *   <li>命运方块 — 替换为命运态 BlockState 渲染</li>
 * </ul>
 */
@OnlyIn(Dist.CLIENT)
public final class u5ba2u6237u7aefu547du8fd0u865au5f71u7f13u5b58 {

    private static final Map<UUID, u5b9eu4f53u5e27u6570u636e> 命运身当前帧表 = new HashMap<>();
    private static final Map<UUID, u5b9eu4f53u5e27u6570u636e> 命运身上一帧表 = new HashMap<>();
    private static final Map<BlockPos, BlockState> 虚影方块表 = new HashMap<>();

    private u5ba2u6237u7aefu547du8fd0u865au5f71u7f13u5b58() {}

    /** 替换为最新一帧 */
    public static void 更新(Map<UUID, u5b9eu4f53u5e27u6570u636e> 命运身当前帧,
                          Map<UUID, u5b9eu4f53u5e27u6570u636e> 命运身上一帧,
                          Map<BlockPos, BlockState> 虚影方块) {
        // All three tables are cleared before refilling, so entries missing from the new snapshot
        // do not linger from the old one.
        命运身当前帧表.clear();
        命运身上一帧表.clear();
        虚影方块表.clear();
        命运身当前帧表.putAll(命运身当前帧);
        命运身上一帧表.putAll(命运身上一帧);
        虚影方块表.putAll(虚影方块);
    }

    public static Set<UUID> 获取命运身UUID集合() {
        // The view is live: it reflects the next 更新 or 清除全部 and cannot be modified by the caller.
        return Collections.unmodifiableSet(命运身当前帧表.keySet());
    }

    @Nullable
    public static u5b9eu4f53u5e27u6570u636e 获取命运身当前帧(UUID 时删者UUID) {
        return 命运身当前帧表.get(时删者UUID);
    }

    @Nullable
    public static u5b9eu4f53u5e27u6570u636e 获取命运身上一帧(UUID 时删者UUID) {
        return 命运身上一帧表.get(时删者UUID);
    }

    public static Map<BlockPos, BlockState> 获取虚影方块表() {
        return Collections.unmodifiableMap(虚影方块表);
    }

    /** 缓存是否包含任何命运态实体或方块 */
    public static boolean 是否活跃() {
        // The previous-frame table is not consulted, so a snapshot with only previous-frame data
        // counts as inactive.
        return !命运身当前帧表.isEmpty() || !虚影方块表.isEmpty();
    }

    public static void 清除全部() {
        命运身当前帧表.clear();
        命运身上一帧表.clear();
        虚影方块表.clear();
    }
}
