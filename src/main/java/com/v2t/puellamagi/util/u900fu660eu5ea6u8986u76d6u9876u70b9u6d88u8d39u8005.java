/*
 * Wraps a VertexConsumer and forwards each call to it, replacing every alpha argument with one
 * fixed value computed at construction. Position, UV, overlay, light, normal and end-of-vertex
 * calls pass through unchanged, and the builder-style methods return the wrapper itself so chained
 * calls keep going through it.
 */
package com.v2t.puellamagi.util;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 透明度覆盖顶点消费者。
 *
 * <p>包装一个 {@link VertexConsumer}，把传入的每个顶点的 alpha 强制换成一个
 * 定值（按 {@code 透明度比例} 算）。RGB、UV、法线、光照等其他数据原样透传。</p>
 *
 * <p>用法：{@code VertexConsumer 半透明 = new u900fu660eu5ea6u8986u76d6u9876u70b9u6d88u8d39u8005(原始, 0.5F);}</p>
 */
@OnlyIn(Dist.CLIENT)
public class u900fu660eu5ea6u8986u76d6u9876u70b9u6d88u8d39u8005 implements VertexConsumer {

    private final VertexConsumer 委托;
    private final int 目标透明度;

    /**
     * @param 委托     被包装的顶点消费者
     * @param 透明度比例 透明度比例 0.0~1.0，实际透明度 = 比例 * 255
     */
    public u900fu660eu5ea6u8986u76d6u9876u70b9u6d88u8d39u8005(VertexConsumer 委托, float 透明度比例) {
        this.委托 = 委托;
        // The ratio is clamped to 0..1 and the cast truncates, so 0.5 gives 127 and 1.0 gives 255.
        this.目标透明度 = (int) (Math.max(0.0F, Math.min(1.0F, 透明度比例)) * 255.0F);
    }

    // ════ 颜色：替换 alpha ════

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        委托.m_6122_(r, g, b, 目标透明度);
        return this;
    }

    /**
     * The float channels are converted by truncation, so 0.5 becomes 127. The 255 passed as alpha
     * is discarded by the integer overload.
     */
    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        // 浮点颜色转成 0~255 整数后走整数版本，alpha 在那里被替换
        return m_6122_((int) (r * 255.0F), (int) (g * 255.0F), (int) (b * 255.0F), 255);
    }

    /**
     * The whole-vertex path takes alpha as a float, so the stored integer is scaled back. For
     * example, 127 becomes about 0.498.
     */
    @Override
    public void m_5954_(float x, float y, float z, float r, float g, float b, float a, float u, float v, int overlay, int light, float nx, float ny, float nz) {
        // 整顶点写入时 alpha 为 0~1 浮点，用目标透明度换算
        委托.m_5954_(x, y, z, r, g, b, 目标透明度 / 255.0F, u, v, overlay, light, nx, ny, nz);
    }

    // ════ 位置、UV、光照、法线 → 原样透传 ════

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        委托.m_5483_(x, y, z);
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        委托.m_7421_(u, v);
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        委托.m_7122_(u, v);
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        委托.m_7120_(u, v);
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        委托.m_5601_(x, y, z);
        return this;
    }

    @Override
    public void m_5752_() {
        委托.m_5752_();
    }

    /**
     * This overload also receives an alpha argument, and it is overridden the same way as the
     * builder color call.
     */
    @Override
    public void m_7404_(int r, int g, int b, int a) {
        委托.m_7404_(r, g, b, 目标透明度);
    }

    @Override
    public void m_141991_() {
        委托.m_141991_();
    }
}
