// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer (not Minecraft code): poses the model and pours it into the buffers, between Forge's RenderLivingEvent.Pre/Post.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import org.joml.Quaternionf;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M model;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    /** getModel */
    public M m_7200_() { return model; }

    @Override
    public void m_7392_(T entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int light) {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<T, M>(entity, this, partialTicks, pose, buffers, light))) return;
        pose.m_85836_();
        float bodyYaw = entity.f_20883_;
        float headYaw = entity.m_6080_() - bodyYaw;
        // model space is y-down and faces +z: flip, rotate by the body yaw, lift to the feet
        pose.mulPose(new Quaternionf().rotationY((float) Math.toRadians(180f - bodyYaw)));
        pose.m_85841_(-1f, -1f, 1f);
        pose.m_252880_(0f, -1.501f, 0f);
        // Limb swing and amount are fixed at 0 and the body yaw is not interpolated, unlike
        // Minecraft, which lerps both each frame; no layers such as armour are drawn either.
        model.setupAnim(entity, 0f, 0f, entity.f_19797_ + partialTicks, headYaw, entity.m_146909_());
        int overlay = entity.f_20916_ > 0 ? OverlayTexture.pack(0, 3) : OverlayTexture.f_118083_;
        model.m_7695_(pose, buffers.m_6299_(RenderType.entityCutout(m_5478_(entity))), light, overlay, 1f, 1f, 1f, 1f);
        pose.m_85849_();
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<T, M>(entity, this, partialTicks, pose, buffers, light));
    }
}
