// Stand-in for Minecraft's net.minecraft.client.Camera (not Minecraft code): sits at the camera entity's eyes (interpolated) with its view angles.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Entity entity;
    private Vec3 position = Vec3.f_82478_;
    private float xRot, yRot;
    private boolean detached;

    /** Places the camera at the entity's eye position for this partial tick. */
    public void setup(Entity e, boolean detached, float partialTick) {
        entity = e; this.detached = detached;
        if (e == null) return;
        position = e.m_20299_(partialTick);
        yRot = e.m_146908_();
        xRot = e.m_146909_();
    }

    /** getPosition */
    public Vec3 m_90583_() { return position; }
    /** getXRot */
    public float m_90589_() { return xRot; }
    /** getYRot */
    public float m_90590_() { return yRot; }
    public Entity getEntity() { return entity; }
    public boolean isDetached() { return detached; }
}
