// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (not Minecraft code): an item and a count (plus an optional tag).
package net.minecraft.world.item;

import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0); // EMPTY

    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    /**
     * getItem returns null for EMPTY here, unlike Minecraft, where any empty stack gives
     * Items.AIR.
     */
    public Item m_41720_() { return item; } // getItem
    public boolean m_41619_() { return this == f_41583_ || item == null || count <= 0; } // isEmpty
    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    public void setCount(int c) { if (this != f_41583_) count = c; }
    public void m_41769_(int n) { setCount(count + n); } // grow
    public void shrink(int n) { setCount(count - n); }
    public int m_41741_() { return item == null ? 64 : item.getMaxStackSize(); } // getMaxStackSize
    @Nullable public CompoundTag getTag() { return tag; }
    public void setTag(@Nullable CompoundTag t) { tag = t; }

    public ItemStack m_41777_() { // copy
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, count);
        s.tag = tag == null ? null : tag.m_6426_();
        return s;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) { // isSameItemSameTags
        return a.item == b.item && Objects.equals(a.tag, b.tag);
    }

    @Override public String toString() { return m_41613_() + " " + (item == null ? "air" : item.getId()); }
}
