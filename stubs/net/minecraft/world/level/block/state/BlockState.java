// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState (not Minecraft code): the single state of a block (compared by identity).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; } // getBlock
    public boolean m_60795_() { return block.isAirBlock(); } // isAir
    public float m_60800_(BlockGetter level, BlockPos pos) { return block.getDestroyTime(); } // getDestroySpeed
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return m_60795_() ? VoxelShape.EMPTY : VoxelShape.BLOCK; } // getCollisionShape

    @Override public String toString() { return "Block{" + block.getId() + "}"; }
}
