// Stand-in for Minecraft's net.minecraft.client.model.EntityModel (not Minecraft code): a model that pours its parts into a vertex sink.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    protected EntityModel() {}

    /** Poses the parts for this frame (angles in degrees for head yaw/pitch). */
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}

    /** renderToBuffer */
    public abstract void m_7695_(PoseStack pose, VertexConsumer out, int light, int overlay, float r, float g, float b, float a);
}
