// Stand-in for Forge's EntityRenderersEvent (not Forge code): mod-bus event where entity renderer providers are registered.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        /** Providers registered so far by entity type; the client's EntityRenderDispatcher reads this. */
        public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = Collections.synchronizedMap(new LinkedHashMap<>());

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
            PROVIDERS.put(entityType, provider);
        }
    }
}
