// Stand-in for Minecraft's net.minecraft.client.player.KeyboardInput (not Minecraft code): movement intent read from the movement key mappings.
package net.minecraft.client.player;

import net.minecraft.client.Options;

public class KeyboardInput extends Input {
    private final Options options;

    public KeyboardInput(Options options) { this.options = options; }

    /** Reads the keys; while sneaking the impulses are scaled by sneakFactor. */
    @Override
    public void tick(boolean isSneaking, float sneakFactor) {
        f_108568_ = options.keyUp.m_90857_();
        f_108569_ = options.keyDown.m_90857_();
        f_108570_ = options.keyLeft.m_90857_();
        f_108571_ = options.keyRight.m_90857_();
        f_108567_ = f_108568_ == f_108569_ ? 0f : (f_108568_ ? 1f : -1f);
        f_108566_ = f_108570_ == f_108571_ ? 0f : (f_108570_ ? 1f : -1f);
        f_108572_ = options.keyJump.m_90857_();
        f_108573_ = options.keyShift.m_90857_();
        if (isSneaking) { f_108566_ *= sneakFactor; f_108567_ *= sneakFactor; }
    }
}
