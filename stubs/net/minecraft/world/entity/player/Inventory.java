// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory (not Minecraft code): 36 main slots, 4 armour, 1 offhand, a selected hotbar slot.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.f_41583_);
    public int f_35977_; // selected (hotbar 0..8)

    public Inventory(Player player) { }

    public ItemStack getSelected() { return f_35977_ >= 0 && f_35977_ < 9 ? items.get(f_35977_) : ItemStack.f_41583_; }

    public int getContainerSize() { return 41; }

    // Slot order: main 0-35, armour 36-39, offhand 40.
    public ItemStack getItem(int i) { return i < 36 ? items.get(i) : i < 40 ? armor.get(i - 36) : offhand.get(i - 40); }

    public void setItem(int i, ItemStack s) { if (i < 36) items.set(i, s); else if (i < 40) armor.set(i - 36, s); else offhand.set(i - 40, s); }
}
