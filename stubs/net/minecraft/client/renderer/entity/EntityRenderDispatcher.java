// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher (not Minecraft code): finds each entity's renderer (defaults, then mod-registered providers) and renders it relative to the camera.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraftforge.client.event.EntityRenderersEvent;

public class EntityRenderDispatcher {
    private final EntityRendererProvider.Context context;
    private final Map<EntityType<?>, EntityRendererProvider<?>> defaults = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private Camera camera;
    /** Each entity rendered, as "type id" (the host may clear it). */
    public final List<String> rendered = new ArrayList<>();

    public EntityRenderDispatcher(EntityModelSet models, BlockRenderDispatcher blocks, Font font) {
        this.context = new EntityRendererProvider.Context(this, models, blocks, font);
        for (EntityType<?> t : List.<EntityType<?>>of(EntityType.f_20501_, EntityType.f_20524_, EntityType.f_20458_, EntityType.f_20481_,
                EntityType.f_20562_, EntityType.f_20531_, EntityType.f_20511_, EntityType.f_20512_, EntityType.f_20493_, EntityType.f_20513_,
                EntityType.f_20568_, EntityType.f_20495_, EntityType.f_20494_, EntityType.f_20492_, EntityType.f_20566_, EntityType.f_20460_)) {
            defaults.put(t, (EntityRendererProvider<LivingEntity>) HumanoidMobRenderer::new);
        }
        defaults.put(EntityType.f_20532_, (EntityRendererProvider<AbstractClientPlayer>) PlayerRenderer::new);
        defaults.put(EntityType.f_20465_, (EntityRendererProvider<Entity>) NoopRenderer::new);
        defaults.put(EntityType.FALLING_BLOCK, (EntityRendererProvider<FallingBlockEntity>) FallingBlockRenderer::new);
        defaults.put(EntityType.ITEM, (EntityRendererProvider<Entity>) NoopRenderer::new);
    }

    public void prepare(Camera camera) { this.camera = camera; }

    /** The renderer of the entity's type (built once); mod-registered providers win over the defaults. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        EntityType<?> type = entity.m_6095_();
        // Renderers are built lazily on first lookup here, while Minecraft builds them all when
        // resources reload and keeps separate player renderers per skin model.
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(type, t -> {
            EntityRendererProvider<?> p = EntityRenderersEvent.RegisterRenderers.PROVIDERS.get(t);
            if (p == null) p = defaults.get(t);
            return p == null ? null : p.create(context);
        });
    }

    /** Renders the entity at its interpolated position relative to the camera. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <E extends Entity> void render(E entity, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        // This takes no position or yaw from the caller and works out the camera-relative spot
        // itself, unlike Minecraft's render, which is handed x, y, z and yaw and also draws
        // shadows, fire and hitboxes.
        EntityRenderer renderer = getRenderer(entity);
        if (renderer == null) return;
        double x = entity.f_19854_ + (entity.m_20185_() - entity.f_19854_) * partialTick;
        double y = entity.f_19855_ + (entity.m_20186_() - entity.f_19855_) * partialTick;
        double z = entity.f_19856_ + (entity.m_20189_() - entity.f_19856_) * partialTick;
        double cx = camera == null ? 0 : camera.m_90583_().f_82479_, cy = camera == null ? 0 : camera.m_90583_().f_82480_,
               cz = camera == null ? 0 : camera.m_90583_().f_82481_;
        if (!renderer.shouldRender(entity, cx, cy, cz)) return;
        pose.m_85836_();
        pose.m_85837_(x - cx, y - cy, z - cz);
        renderer.m_7392_(entity, entity.m_146908_(), partialTick, pose, buffers, light);
        pose.m_85849_();
        rendered.add(entity.m_6095_() + " " + entity.m_19879_());
    }
}
