// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen (not Minecraft code): a screen showing a container menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
    }
}
