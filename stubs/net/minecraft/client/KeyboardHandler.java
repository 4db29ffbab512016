// Stand-in for Minecraft's net.minecraft.client.KeyboardHandler (not Minecraft code): key events press/release the matching key mappings.
package net.minecraft.client;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft mc) { this.minecraft = mc; }

    /** action 1 = press, 0 = release, 2 = repeat; Escape (256) closes an open screen. */
    public void keyPress(long window, int key, int scanCode, int action, int mods) {
        if (key == 256 && action == 1 && minecraft.f_91080_ != null) { minecraft.setScreen(null); return; }
        if (action == 2) return;
        KeyMapping.set(key, action == 1);
    }

    /** keyPress (SRG name; mixins target "keyPress") */
    public void m_90893_(long window, int key, int scanCode, int action, int mods) { keyPress(window, key, scanCode, action, mods); }
}
