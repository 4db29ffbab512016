// Stand-in for blaze3d's com.mojang.blaze3d.vertex.BufferBuilder (not Minecraft code): records each finished vertex instead of uploading it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    /** One entry per endVertex: x y z r g b a u v overlayU overlayV lightU lightV nx ny nz (colour 0..255). */
    public final List<float[]> vertices = new ArrayList<>();
    private final float[] cur = new float[16];
    private int[] defaultColor;
    private VertexFormat.Mode mode;

    public BufferBuilder() {}

    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode; vertices.clear(); resetCurrent();
    }
    public VertexFormat.Mode mode() { return mode; }

    /** Ends building and hands back the recorded vertices (the builder is emptied). */
    public List<float[]> end() { List<float[]> out = new ArrayList<>(vertices); vertices.clear(); return out; }

    private void resetCurrent() { java.util.Arrays.fill(cur, 0f); cur[3] = cur[4] = cur[5] = cur[6] = 255f; }

    @Override public VertexConsumer m_5483_(double x, double y, double z) { cur[0] = (float) x; cur[1] = (float) y; cur[2] = (float) z; return this; }
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { cur[3] = r; cur[4] = g; cur[5] = b; cur[6] = a; return this; }
    @Override public VertexConsumer m_7421_(float u, float v) { cur[7] = u; cur[8] = v; return this; }
    @Override public VertexConsumer m_7122_(int u, int v) { cur[9] = u; cur[10] = v; return this; }
    @Override public VertexConsumer m_7120_(int u, int v) { cur[11] = u; cur[12] = v; return this; }
    @Override public VertexConsumer m_5601_(float x, float y, float z) { cur[13] = x; cur[14] = y; cur[15] = z; return this; }
    @Override public void m_5752_() {
        if (defaultColor != null) { cur[3] = defaultColor[0]; cur[4] = defaultColor[1]; cur[5] = defaultColor[2]; cur[6] = defaultColor[3]; }
        vertices.add(cur.clone());
        resetCurrent();
    }
    @Override public void m_7404_(int r, int g, int b, int a) { defaultColor = new int[]{r, g, b, a}; }
    @Override public void m_141991_() { defaultColor = null; }
}
