// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType (not Minecraft code): a few named render types, each a composite of state shards.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    private static final TransparencyStateShard NO_TRANSPARENCY = new TransparencyStateShard("no_transparency", false);
    private static final TransparencyStateShard TRANSLUCENT = new TransparencyStateShard("translucent_transparency", true);
    private static final ResourceLocation BLOCK_ATLAS = new ResourceLocation("minecraft", "textures/atlas/blocks.png");

    private static final RenderType SOLID = create("solid", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS,
            new CompositeState(new TextureStateShard(BLOCK_ATLAS), NO_TRANSPARENCY));
    private static final RenderType TRANSLUCENT_TYPE = create("translucent", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS,
            new CompositeState(new TextureStateShard(BLOCK_ATLAS), TRANSLUCENT));
    private static final Map<ResourceLocation, RenderType> ENTITY_TRANSLUCENT = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, RenderType> ENTITY_CUTOUT = new ConcurrentHashMap<>();

    private final VertexFormat format;
    private final VertexFormat.Mode mode;

    protected RenderType(String name, VertexFormat format, VertexFormat.Mode mode) {
        // The setup and clear actions passed up are empty, so using this render type applies no
        // texture, blending or other GL state, unlike Minecraft, whose render types apply their
        // shards' state when set up.
        super(name, () -> {}, () -> {});
        this.format = format; this.mode = mode;
    }

    static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, CompositeState state) {
        return new CompositeRenderType(name, format, mode, state);
    }

    public static RenderType solid() { return SOLID; }
    /** translucent */
    public static RenderType m_110466_() { return TRANSLUCENT_TYPE; }
    /** entityTranslucent: one type per texture */
    public static RenderType m_110473_(ResourceLocation tex) {
        return ENTITY_TRANSLUCENT.computeIfAbsent(tex, t -> create("entity_translucent", DefaultVertexFormat.NEW_ENTITY,
                VertexFormat.Mode.QUADS, new CompositeState(new TextureStateShard(t), TRANSLUCENT)));
    }
    public static RenderType entityCutout(ResourceLocation tex) {
        return ENTITY_CUTOUT.computeIfAbsent(tex, t -> create("entity_cutout", DefaultVertexFormat.NEW_ENTITY,
                VertexFormat.Mode.QUADS, new CompositeState(new TextureStateShard(t), NO_TRANSPARENCY)));
    }

    /** format */
    public VertexFormat m_110508_() { return format; }
    public VertexFormat.Mode mode() { return mode; }

    /** The shards one render type is made of. */
    public static final class CompositeState {
        /**
         * A composite state here holds only a texture shard and a transparency shard, while
         * Minecraft's also carries shader, lightmap, overlay, culling and other shards.
         */
        final EmptyTextureStateShard textureState;
        final TransparencyStateShard transparencyState;
        CompositeState(EmptyTextureStateShard textureState, TransparencyStateShard transparencyState) {
            this.textureState = textureState; this.transparencyState = transparencyState;
        }
        @Override public String toString() { return "CompositeState[" + textureState + ", " + transparencyState + "]"; }
    }

    static final class CompositeRenderType extends RenderType {
        private final CompositeState state;
        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, CompositeState state) {
            super(name, format, mode); this.state = state;
        }
        @Override public String toString() { return "RenderType[" + name + ":" + state + "]"; }
    }
}
