// Stand-in for Minecraft's net.minecraft.client.renderer.entity.HumanoidMobRenderer (not Minecraft code): humanoid model, texture named after the entity type.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class HumanoidMobRenderer<T extends LivingEntity> extends LivingEntityRenderer<T, HumanoidModel<T>> {
    public HumanoidMobRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.getModelSet().bakeLayer("humanoid")), 0.5f);
    }

    /** textures/entity/<type path>.png in the type's namespace */
    @Override
    public ResourceLocation m_5478_(T entity) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (id == null) return new ResourceLocation("minecraft", "textures/entity/unknown.png");
        return new ResourceLocation(id.m_135827_(), "textures/entity/" + id.getPath() + ".png");
    }
}
