// Stand-in for Minecraft's net.minecraft.world.item.Item (not Minecraft code): an item kind with an id string and max stack size.
package net.minecraft.world.item;

public class Item {
    private final String id;
    private final int maxStackSize;

    private static final java.util.Map<String, Item> BY_ID = new java.util.concurrent.ConcurrentHashMap<>();

    public Item(String id) { this(id, 64); }
    public Item(String id, int maxStackSize) { this.id = id; this.maxStackSize = maxStackSize; BY_ID.putIfAbsent(id, this); }

    // The first item made with this id, or a new one.
    public static Item byId(String id) { Item i = BY_ID.get(id); return i != null ? i : new Item(id); }

    public String getId() { return id; }
    public int getMaxStackSize() { return maxStackSize; }

    @Override public String toString() { return id; }
}
