/*
 * Registers a renderer for the slash-wave entity that draws nothing, so the entity has a renderer
 * but no visible model.
 */
package com.v2t.puellamagi.client.slash;

import com.mojang.blaze3d.vertex.PoseStack;
import com.v2t.puellamagi.system.ability.slash.u65a9u51fbu6ce2u5b9eu4f53;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * 斩击波渲染器 — 斩击波实体的渲染器，本身不绘制任何内容。
 */
public class u65a9u51fbu6ce2u6e32u67d3u5668 extends EntityRenderer<u65a9u51fbu6ce2u5b9eu4f53> {

    public u65a9u51fbu6ce2u6e32u67d3u5668(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Left empty on purpose, so no geometry is ever emitted for this entity.
     */
    @Override
    public void m_7392_(u65a9u51fbu6ce2u5b9eu4f53 entity, float entityYaw, float partialTicks,
                         PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // 不绘制
    }

    @Override
    public ResourceLocation m_5478_(u65a9u51fbu6ce2u5b9eu4f53 entity) {
        // A texture must be returned, but since nothing is drawn it is never sampled here.
        return new ResourceLocation("minecraft", "textures/misc/white.png");
    }
}
