// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer (not Minecraft code): base of per-type renderers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher entityRenderDispatcher;
    private final Font font;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.entityRenderDispatcher = context.getEntityRenderDispatcher();
        this.font = context.getFont();
    }

    public boolean shouldRender(T entity, double camX, double camY, double camZ) { return !entity.m_213877_(); }

    /** render: the base draws nothing (name tags are not drawn in the stand-in) */
    public void m_7392_(T entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int light) {}

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);
}
