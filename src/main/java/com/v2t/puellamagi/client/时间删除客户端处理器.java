/*
 * Keeps a client-side set of block positions whose updates must not be shown, and applies section
 * block-update packets to the client level while skipping those positions. The set is filled by
 * 添加忽略方块 and reset by 清空忽略方块. 区段包含忽略方块 reports whether a packet touches any position in the set,
 * and 过滤并应用区段方块更新 writes every other position into the level.
 */
package com.v2t.puellamagi.client;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSectionBlocksUpdatePacket;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 时间删除客户端处理
 * <p>
 * 客户端维护被删除方块集合，用于过滤区段方块更新以抑制方块显示。
 */
@OnlyIn(Dist.CLIENT)
public final class 时间删除客户端处理器 {

    private 时间删除客户端处理器() {}

    // ========== 删除方块集合 ==========

    /** 被删除的方块位置集合 */
    private static final Set<BlockPos> ignoredBlocks = new HashSet<>();

    // ========== 集合管理 ==========

    /**
     * 添加被删除的方块位置
     */
    public static void 添加忽略方块(List<BlockPos> positions) {
        for (BlockPos pos : positions) {
            // Lookups use contains on the set, so a position matches when its coordinates are
            // equal, and duplicate positions collapse to one entry.
            ignoredBlocks.add(pos.m_7949_());
        }
    }

    /**
     * 清空删除集合
     */
    public static void 清空忽略方块() {
        ignoredBlocks.clear();
    }

    /**
     * 是否有删除方块
     */
    public static boolean 有忽略方块() {
        return !ignoredBlocks.isEmpty();
    }

    /**
     * 检查指定方块位置是否在删除集合中
     */
    public static boolean 是否忽略方块(BlockPos pos) {
        return ignoredBlocks.contains(pos);
    }

    // ========== 区段数据包拦截 ==========

    /**
     * 进入时删的处理
     */
    public static void 处理进入时删() {
        // 进入时无需特殊处理
    }

    /**
     * 检查 ClientboundSectionBlocksUpdatePacket 是否包含删除方块
     */
    public static boolean 区段包含忽略方块(ClientboundSectionBlocksUpdatePacket packet) {
        // A one-element array holds the flag because the lambda cannot assign a local variable;
        // the scan still visits every entry after a match.
        boolean[] result = {false};
        packet.m_132992_((pos, state) -> {
            if (ignoredBlocks.contains(pos)) {
                result[0] = true;
            }
        });
        return result[0];
    }

    /**
     * 过滤 ClientboundSectionBlocksUpdatePacket 中的删除方块并应用
     * <p>
     * 采用逐方块应用策略：对非删除方块直接设置世界对应位置。
     */
    public static void 过滤并应用区段方块更新(ClientboundSectionBlocksUpdatePacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // With no level loaded the whole packet is dropped, including positions that are not in
        // the set.
        if (level == null) return;

        packet.m_132992_((pos, state) -> {
            if (ignoredBlocks.contains(pos)) {
                // 被删除方块：跳过，不应用
                return;
            }
            // 非删除方块：直接更新世界
            level.m_7731_(pos, state, 19);
        });
    }
}
