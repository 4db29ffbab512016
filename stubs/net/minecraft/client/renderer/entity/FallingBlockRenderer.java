// Stand-in for Minecraft's net.minecraft.client.renderer.entity.FallingBlockRenderer (not Minecraft code): draws the falling block's state as a block.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockRenderer extends EntityRenderer<FallingBlockEntity> {
    private final BlockRenderDispatcher dispatcher;

    public FallingBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.dispatcher = context.getBlockRenderDispatcher();
    }

    @Override
    public void m_7392_(FallingBlockEntity entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int light) {
        BlockState state = entity.m_31980_();
        if (state == null || state.m_60795_()) return;
        pose.m_85836_();
        pose.m_85837_(-0.5, 0.0, -0.5);
        // Draws via renderSingleBlock, which here gives a plain unit cube, where Minecraft draws
        // the block's model at the entity's block position.
        dispatcher.m_110912_(state, pose, buffers, light, OverlayTexture.f_118083_);
        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(FallingBlockEntity entity) { return new ResourceLocation("minecraft", "textures/atlas/blocks.png"); }
}
