// Stand-in for Minecraft's net.minecraft.client.MouseHandler (not Minecraft code): cursor position, accumulated movement that turns the player, buttons.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class MouseHandler {
    /** Degrees the view turns per pixel of mouse movement. */
    public static final double DEGREES_PER_PIXEL = 0.15;

    /** minecraft */
    private final Minecraft f_91503_;
    private double xpos, ypos;
    /** accumulatedDX, accumulatedDY */
    private double f_91516_, f_91517_;

    public MouseHandler(Minecraft mc) { this.f_91503_ = mc; }

    /** xpos */
    public double m_91589_() { return xpos; }
    /** ypos */
    public double m_91594_() { return ypos; }

    /** Button 0 = attack, 1 = use; action 1 = press, 0 = release. */
    public void onPress(long window, int button, int action, int mods) {
        boolean down = action == 1;
        if (button == 0) f_91503_.f_91066_.keyAttack.setDown(down);
        else if (button == 1) f_91503_.f_91066_.keyUse.setDown(down);
    }

    /** onPress (SRG name; mixins target "onPress") */
    public void m_91530_(long window, int button, int action, int mods) { onPress(window, button, action, mods); }

    /** Turns the player by the accumulated movement (pitch clamped to ±90), then clears it. */
    public void turnPlayer() {
        double dx = f_91516_, dy = f_91517_;
        f_91516_ = 0.0; f_91517_ = 0.0;
        LocalPlayer p = f_91503_.f_91074_;
        if (p == null || (dx == 0 && dy == 0)) return;
        float dYaw = (float) (dx * DEGREES_PER_PIXEL), dPitch = (float) (dy * DEGREES_PER_PIXEL);
        float oldX = p.m_146909_();
        float newX = Math.max(-90f, Math.min(90f, oldX + dPitch));
        p.m_146922_(p.m_146908_() + dYaw);
        p.m_146926_(newX);
        p.f_19859_ += dYaw;
        p.f_19860_ = Math.max(-90f, Math.min(90f, p.f_19860_ + (newX - oldX)));
    }
}
