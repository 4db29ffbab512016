// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider (not Minecraft code): makes a renderer from the shared context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What renderers are built from. */
    class Context {
        private final EntityRenderDispatcher entityRenderDispatcher;
        private final EntityModelSet modelSet;
        private final BlockRenderDispatcher blockRenderDispatcher;
        private final Font font;

        /**
         * Only these four are held, whereas Minecraft's context also supplies the item renderer
         * and resource manager.
         */
        public Context(EntityRenderDispatcher dispatcher, EntityModelSet modelSet, BlockRenderDispatcher blocks, Font font) {
            this.entityRenderDispatcher = dispatcher; this.modelSet = modelSet; this.blockRenderDispatcher = blocks; this.font = font;
        }

        public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
        public EntityModelSet getModelSet() { return modelSet; }
        public BlockRenderDispatcher getBlockRenderDispatcher() { return blockRenderDispatcher; }
        public Font getFont() { return font; }
    }
}
