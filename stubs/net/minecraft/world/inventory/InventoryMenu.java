// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu (not Minecraft code): the player's own menu (container id 0) over the inventory.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    private final Inventory inventory;

    public InventoryMenu(Inventory inventory) { super(null, 0); this.inventory = inventory; }

    @Override public NonNullList<ItemStack> m_38927_() { // getItems: copy of every inventory slot
        NonNullList<ItemStack> list = NonNullList.create();
        for (int i = 0; i < inventory.getContainerSize(); i++) list.add(inventory.getItem(i).m_41777_());
        return list;
    }
}
