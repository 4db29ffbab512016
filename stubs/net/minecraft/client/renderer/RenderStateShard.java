// Stand-in for Minecraft's net.minecraft.client.renderer.RenderStateShard (not Minecraft code): named pieces of render state; texture shards know their texture.
package net.minecraft.client.renderer;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    protected final String name;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name; 
    }

    @Override public String toString() { return name; }

    /** A shard that may carry a texture; the base one has none. */
    public static class EmptyTextureStateShard extends RenderStateShard {
        protected EmptyTextureStateShard(String name) { super(name, () -> {}, () -> {}); }
        protected Optional<ResourceLocation> cutoutTexture() { return Optional.empty(); }
    }

    /** A shard bound to one texture. */
    public static class TextureStateShard extends EmptyTextureStateShard {
        private final ResourceLocation texture;
        public TextureStateShard(ResourceLocation texture) { super("texture[" + texture + "]"); this.texture = texture; }
        @Override protected Optional<ResourceLocation> cutoutTexture() { return Optional.of(texture); }
    }

    /** Whether the pass blends (translucent) or not. */
    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, boolean blends) { super(name, () -> {}, () -> {}); }
    }
}
