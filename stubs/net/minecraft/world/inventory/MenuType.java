// Stand-in for Minecraft's net.minecraft.world.inventory.MenuType (not Minecraft code): a menu kind with its factory.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
