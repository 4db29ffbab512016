// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (not Minecraft code): the few vanilla blocks the mod and tests use.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

public final class Blocks {
    private static final Map<String, Block> BY_ID = new LinkedHashMap<>();

    public static final Block f_50016_ = add(new Block("minecraft:air", 0f, true)); // AIR
    public static final Block f_50069_ = add(new Block("minecraft:stone", 1.5f, false)); // STONE
    public static final Block f_50322_ = add(new Block("minecraft:anvil", 5f, false)); // ANVIL

    private static Block add(Block b) { BY_ID.put(b.getId(), b); return b; }

    @Nullable public static Block byId(String id) { return BY_ID.get(id.contains(":") ? id : "minecraft:" + id); }
}
