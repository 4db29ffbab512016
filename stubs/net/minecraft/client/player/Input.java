// Stand-in for Minecraft's net.minecraft.client.player.Input (not Minecraft code): the player's movement intent for one tick.
package net.minecraft.client.player;

public class Input {
    /** leftImpulse, forwardImpulse (-1..1) */
    public float f_108566_, f_108567_;
    /** up, down, left, right */
    public boolean f_108568_, f_108569_, f_108570_, f_108571_;
    /** jumping, shiftKeyDown */
    public boolean f_108572_, f_108573_;

    public Input() {}

    /** Updates the fields; the base input keeps them as they are. */
    public void tick(boolean isSneaking, float sneakFactor) {}
}
