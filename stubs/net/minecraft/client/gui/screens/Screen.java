// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (not Minecraft code): an open GUI screen with a title.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    public int width, height;

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }
    public void init(Minecraft mc, int width, int height) { this.minecraft = mc; this.width = width; this.height = height; init(); }
    protected void init() {}
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
    public void tick() {}
    public void removed() {}
    public boolean isPauseScreen() { return true; }
    public void onClose() { if (minecraft != null) minecraft.setScreen(null); }
}
