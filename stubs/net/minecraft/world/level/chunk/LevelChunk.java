// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk (not Minecraft code): a thin per-level view that writes block states.
package net.minecraft.world.level.chunk;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final Level level;

    public LevelChunk(Level level) { this.level = level; }

    public Level m_62953_() { return level; } // getLevel

    // Mixin target: sets the state and returns the old one (null when nothing changed).
    @Nullable
    public BlockState setBlockState(BlockPos pos, BlockState state, boolean isMoving) {
        BlockState old = level.putBlockState(pos, state);
        return old == state ? null : old;
    }
}
