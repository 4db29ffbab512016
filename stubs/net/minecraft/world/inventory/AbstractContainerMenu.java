// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu (not Minecraft code): a container id, state id, slot items and carried stack.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int f_38840_; // containerId
    private int stateId;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) { this.f_38840_ = containerId; }

    public abstract NonNullList<ItemStack> m_38927_(); // getItems

    public void m_38946_() {} // broadcastChanges: nothing to sync in the stand-in

    public int m_182425_() { stateId = (stateId + 1) & 32767; return stateId; } // incrementStateId

    public ItemStack m_142621_() { return carried; } // getCarried
}
