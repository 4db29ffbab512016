// Stand-in for Minecraft's net.minecraft.world.entity.WalkAnimationState (not Minecraft code): limb swing speed and position.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld, speed, position;

    public void setSpeed(float s) { speed = s; }

    public void update(float target, float factor) {
        speedOld = speed;
        speed += (target - speed) * factor;
        position += speed;
    }

    public float speed() { return speed; }
    public float speed(float pt) { return speedOld + (speed - speedOld) * pt; }
    public float position() { return position; }
    public float position(float pt) { return position - speed * (1 - pt); }
}
