// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource (not Minecraft code): hands out a vertex sink per render type; BufferSource records ended batches.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@FunctionalInterface
public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** immediate: a buffer source over one shared builder */
    static BufferSource m_109898_(BufferBuilder builder) { return new BufferSource(builder, Map.of()); }

    class BufferSource implements MultiBufferSource {
        protected final Map<RenderType, BufferBuilder> fixedBuffers;
        private final Map<RenderType, BufferBuilder> open = new LinkedHashMap<>();
        /** Each ended batch as "type vertexCount" (the host may clear it). */
        public final List<String> drawn = new ArrayList<>();

        protected BufferSource(BufferBuilder builder, Map<RenderType, BufferBuilder> fixedBuffers) {
            this.fixedBuffers = fixedBuffers;
        }

        @Override public VertexConsumer m_6299_(RenderType type) {
            return open.computeIfAbsent(type, t -> {
                BufferBuilder b = fixedBuffers.getOrDefault(t, new BufferBuilder());
                b.m_166779_(t.mode(), t.m_110508_());
                return b;
            });
        }

        /** endBatch(type) */
        public void m_109912_(RenderType type) {
            BufferBuilder b = open.remove(type);
            if (b != null) drawn.add(type + " " + b.end().size());
        }

        /** endBatch: ends every open batch */
        public void endBatch() { for (RenderType t : new ArrayList<>(open.keySet())) m_109912_(t); }
    }
}
