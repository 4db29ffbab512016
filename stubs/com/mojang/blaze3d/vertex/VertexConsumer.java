// Stand-in for blaze3d's com.mojang.blaze3d.vertex.VertexConsumer (not Minecraft code): the vertex sink; 9 abstract members, the rest default.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    /** vertex position */
    VertexConsumer m_5483_(double x, double y, double z);
    /** color (0..255) */
    VertexConsumer m_6122_(int r, int g, int b, int a);
    /** texture uv */
    VertexConsumer m_7421_(float u, float v);
    /** overlay coords */
    VertexConsumer m_7122_(int u, int v);
    /** light coords */
    VertexConsumer m_7120_(int u, int v);
    /** normal */
    VertexConsumer m_5601_(float x, float y, float z);
    /** endVertex */
    void m_5752_();
    /** defaultColor */
    void m_7404_(int r, int g, int b, int a);
    /** unsetDefaultColor */
    void m_141991_();

    /** color (0..1 floats) */
    default VertexConsumer m_85950_(float r, float g, float b, float a) {
        return m_6122_((int) (r * 255f), (int) (g * 255f), (int) (b * 255f), (int) (a * 255f));
    }

    /** whole vertex at once; overlay and light are packed u | v << 16 */
    default void m_5954_(float x, float y, float z, float r, float g, float b, float a, float u, float v,
                         int overlay, int light, float nx, float ny, float nz) {
        m_5483_(x, y, z);
        m_85950_(r, g, b, a);
        m_7421_(u, v);
        m_7122_(overlay & 0xFFFF, overlay >> 16 & 0xFFFF);
        m_7120_(light & 0xFFFF, light >> 16 & 0xFFFF);
        m_5601_(nx, ny, nz);
        m_5752_();
    }

    /** vertex transformed by a matrix */
    default VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) {
        Vector4f p = m.transform(new Vector4f(x, y, z, 1f));
        return m_5483_(p.x, p.y, p.z);
    }
}
