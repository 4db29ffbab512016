// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode (not Minecraft code): a player's block breaking and placing.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_; // player

    public ServerPlayerGameMode(ServerPlayer player) { this.f_9245_ = player; }

    // Mixin target: breaks the block at once (air and unbreakable blocks fail) and drops its item.
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = f_9245_.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || state.m_60800_(level, pos) < 0) return false;
        if (!level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3)) return false;
        for (ItemStack drop : Block.m_49869_(state, level, pos, null)) {
            ItemEntity item = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, drop);
            item.m_32060_();
            level.m_7967_(item);
        }
        return true;
    }

    // Mixin target: a block item is placed against the clicked face (if that spot is air).
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        if (stack.m_41619_()) return InteractionResult.PASS;
        Block block = Blocks.byId(stack.m_41720_().getId());
        if (block == null || block.isAirBlock()) return InteractionResult.PASS;
        BlockPos target = hit.m_82425_().relative(hit.m_82434_());
        if (!level.m_8055_(target).m_60795_() || !level.m_7731_(target, block.m_49966_(), 3)) return InteractionResult.FAIL;
        if (!player.isCreative()) stack.shrink(1);
        return InteractionResult.SUCCESS;
    }
}
