/*
 * Clears every breakable, non-air block in the candidate set except the column around the player's
 * feet, replacing each with air and collecting its loot drops. The drops from all blocks are
 * merged into as few stacks as fit. They are spawned as item entities at one point 5 blocks along
 * the player's look direction from the slash origin, not where the blocks stood. Nothing happens
 * while BlockBreakUtil.是否允许破坏 refuses.
 */
package com.v2t.puellamagi.system.ability.slash;

import com.v2t.puellamagi.PuellaMagi;
import com.v2t.puellamagi.util.BlockBreakUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * 方块切断处理器 —— 斩击命中路径上的方块处理。
 *
 * 极简粗暴模型：
 * - 不减伤，可破坏的方块一律变 AIR（不可破坏的方块跳过）
 * - 掉落物列表合并同类后生成 Item 实体
 * - 掉落物生成在起点沿玩家视线方向 5 格的位置
 */
public final class u65b9u5757u5207u65adu5904u7406u5668 {

    private u65b9u5757u5207u65adu5904u7406u5668() {}

    // ═══════════════ 公共 API ═══════════════

    /**
     * 处理斩击命中路径上的方块 —— 快速移除 + 聚集生成掉落物。
     *
     * @param level      世界
     * @param player     斩击玩家
     * @param 方块位置集合 斩击体积路径上的候选方块
     * @param 起点       斩击起点
     */
    public static void 处理(ServerLevel level, ServerPlayer player,
                             Set<BlockPos> 方块位置集合,
                             Vec3 起点) {
        // 全局总闸关闭时不切方块（斩击没有自己的破坏开关）
        if (!BlockBreakUtil.是否允许破坏(true)) return;
        // The foot position is read once before the loop, so the three spared positions are the
        // foot block and the blocks directly above and below it.
        BlockPos 玩家脚下 = player.m_20183_();
        List<ItemStack> 掉落物列表 = new ArrayList<>();
        int 破坏数量 = 0;

        // The set comes from a HashSet in the wedge sampler, so blocks break in no defined order.
        for (BlockPos pos : 方块位置集合) {
            // 不破坏玩家所在格、上一格和下一格的方块
            if (pos.equals(玩家脚下)) continue;
            if (pos.equals(玩家脚下.m_7494_())) continue;
            if (pos.equals(玩家脚下.m_7495_())) continue;

            if (快速移除并收集(level, player, pos, 掉落物列表)) {
                破坏数量++;
            }
        }

        // 所有掉落物聚集生成
        if (!掉落物列表.isEmpty()) {
            生成聚集掉落物(level, player, 起点, 掉落物列表);
        }

        if (破坏数量 > 0) {
            PuellaMagi.LOGGER.debug(
                "斩击切断方块：玩家={}, 数量={}, 掉落物种类={}",
                player.m_7755_().getString(), 破坏数量, 掉落物列表.size());
        }
    }

    // ═══════════════ 内部 ═══════════════

    /**
     * 将可切断的方块直接设为 AIR，其掉落物加入列表。
     */
    private static boolean 快速移除并收集(ServerLevel level, ServerPlayer player,
                                          BlockPos pos,
                                          List<ItemStack> 掉落物列表) {
        if (!level.m_46749_(pos)) return false;

        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return false;

        // 破坏阻力检查 —— 硬度为负（不可破坏）的方块不可切断
        if (!是否可切断(state)) return false;

        try {
            // Drops are computed while the block and its block entity from m_7702_ are still in
            // place; after the air replacement that block entity would no longer be at pos.
            List<ItemStack> 掉落 = Block.m_49869_(state, level, pos, level.m_7702_(pos));
            // Flag 3 combines neighbour updates with sending the change to clients.
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            掉落物列表.addAll(掉落);
            return true;
        } catch (Exception e) {
            PuellaMagi.LOGGER.warn("斩击破坏方块异常: pos={}", pos, e);
            return false;
        }
    }

    /**
     * 生成聚集掉落物——在起点沿视线方向 5 格外。
     */
    private static void 生成聚集掉落物(ServerLevel level, ServerPlayer player,
                                        Vec3 起点,
                                        List<ItemStack> 掉落物列表) {
        // 掉落物生成在起点沿玩家视线方向 5 格处
        Vec3 掉落位置 = 起点.m_82549_(player.m_20154_().m_82490_(5.0));

        // 合并相同物品的 ItemStack 以减少实体数量
        List<ItemStack> 合并列表 = 合并物品(掉落物列表);

        for (ItemStack stack : 合并列表) {
            if (stack.m_41619_()) continue;
            ItemEntity entity = new ItemEntity(level,
                掉落位置.f_82479_, 掉落位置.f_82480_, 掉落位置.f_82481_, stack);
            entity.m_32060_(); // 设置默认拾取延迟
            level.m_7967_(entity);
        }
    }

    /**
     * 合并同类物品堆，减少 ItemEntity 数量。
     */
    private static List<ItemStack> 合并物品(List<ItemStack> 原始列表) {
        List<ItemStack> 结果 = new ArrayList<>();
        for (ItemStack 新物品 : 原始列表) {
            if (新物品.m_41619_()) continue;
            boolean 已合并 = false;
            for (ItemStack 已有 : 结果) {
                if (ItemStack.m_150942_(已有, 新物品)) {
                    // 检查是否会超出最大堆叠
                    if (已有.m_41613_() + 新物品.m_41613_() <= 已有.m_41741_()) {
                        已有.m_41769_(新物品.m_41613_());
                        已合并 = true;
                        break;
                    }
                }
            }
            if (!已合并) {
                结果.add(新物品.m_41777_());
            }
        }
        return 结果;
    }

    private static boolean 是否可切断(BlockState state) {
        // Hardness is read with a null level at the origin position; a negative value such as -1
        // marks the block as unbreakable, so it is skipped.
        return state.m_60800_(null, BlockPos.f_121853_) >= 0;
    }
}
