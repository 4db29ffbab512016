// Stand-in for Minecraft's net.minecraft.client.renderer.entity.player.PlayerRenderer (not Minecraft code): humanoid model with the player's skin.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, HumanoidModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context context) {
        // A plain humanoid model is used, where Minecraft's player renderer takes a slim flag and
        // builds a player model.
        super(context, new HumanoidModel<>(context.getModelSet().bakeLayer("humanoid")), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) { return player.getSkinTextureLocation(); }
}
