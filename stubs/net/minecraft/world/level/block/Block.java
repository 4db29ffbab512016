// Stand-in for Minecraft's net.minecraft.world.level.block.Block (not Minecraft code): a block kind with an id, hardness, one state and an item form.
package net.minecraft.world.level.block;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String id;
    private final float destroyTime;
    private final boolean air;
    private final BlockState defaultState;
    private Item item;

    private static final List<BlockState> STATES = new java.util.concurrent.CopyOnWriteArrayList<>(); // index = numeric state id
    static { Object first = Blocks.f_50016_; } // the vanilla blocks come first, so air is id 0

    public Block(String id, float destroyTime, boolean air) {
        this.id = id;
        this.destroyTime = destroyTime;
        this.air = air;
        this.defaultState = new BlockState(this);
        STATES.add(defaultState);
    }

    public static int m_49956_(BlockState state) { return Math.max(0, STATES.indexOf(state)); } // getId (unknown -> 0)

    public static BlockState m_49803_(int id) { // stateById (unknown -> air)
        return id > 0 && id < STATES.size() ? STATES.get(id) : Blocks.f_50016_.m_49966_();
    }

    public String getId() { return id; }
    public float getDestroyTime() { return destroyTime; }
    public boolean isAirBlock() { return air; }
    public BlockState m_49966_() { return defaultState; } // defaultBlockState

    public synchronized Item m_5456_() { // asItem
        if (item == null) item = new Item(id);
        return item;
    }

    // getDrops: one item of the block (nothing for air).
    public static List<ItemStack> m_49869_(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity) {
        return state.m_60795_() ? List.of() : List.of(new ItemStack(state.m_60734_().m_5456_(), 1));
    }

    @Override public String toString() { return "Block{" + id + "}"; }
}
