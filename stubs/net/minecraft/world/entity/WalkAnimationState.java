// Stand-in for Minecraft's net.minecraft.world.entity.WalkAnimationState (not Minecraft code): limb swing speed and position.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed, position;

    public void update(float target, float factor) {
        speed += (target - speed) * factor;
        position += speed;
    }
}
