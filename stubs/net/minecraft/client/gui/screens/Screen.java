// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (not Minecraft code): an open GUI screen with a title.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    protected Screen(Component title) { }

    public void init(Minecraft mc, int width, int height) { init(); }
    protected void init() {}
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
    public void tick() {}
    public void removed() {}
}
