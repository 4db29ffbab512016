/*
 * Projects world points onto the screen each frame for a GUI overlay. render takes items from the
 * subclass's source and keeps those in the current dimension that pass its filter. It transforms
 * each item's camera-relative offset by a rotation-plus-projection matrix. Items inside the view
 * are placed on screen; items outside are either pushed to the screen edge or dropped, depending
 * on 是否钉边缘. Each kept item reaches 绘制 with its distance, scale and screen position.
 */
package com.v2t.puellamagi.client.gui.hud;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * 世界锚定HUD基类：把世界中的点投影到屏幕上绘制，作为 GUI 覆盖层每帧调用。
 *
 * <p>子类提供数据源、世界坐标、过滤、尺度与绘制。</p>
 */
public abstract class 世界锚定HUD基类<T> implements IGuiOverlay {

    /** 钉在屏幕边缘时与屏幕边的距离（像素） */
    private static final float 边缘留白 = 8.0f;

    /** 投影到屏幕上的一项 */
    public static class 锚定项<T> {
        public final T 数据;
        public final double 距离;
        public final float 尺度;
        private final float 屏幕x;
        private final float 屏幕y;

        锚定项(T 数据, double 距离, float 尺度, float 屏幕x, float 屏幕y) {
            this.数据 = 数据;
            this.距离 = 距离;
            this.尺度 = 尺度;
            this.屏幕x = 屏幕x;
            this.屏幕y = 屏幕y;
        }

        public float 屏幕X() {
            return 屏幕x;
        }

        public float 屏幕Y() {
            return 屏幕y;
        }
    }

    protected abstract boolean 是否启用(Minecraft mc);

    protected abstract Iterable<? extends T> 获取数据源();

    protected abstract ResourceLocation 获取维度(T 项);

    protected abstract double 获取世界X(T 项);

    protected abstract double 获取世界Y(T 项);

    protected abstract double 获取世界Z(T 项);

    /** 距离为相机到锚点（含头顶偏移）的距离 */
    protected abstract boolean 通过过滤(Minecraft mc, T 项, double 距离);

    protected abstract double 获取头顶偏移();

    /** 屏幕外的项是否钉在屏幕边缘（否则不画） */
    protected abstract boolean 是否钉边缘();

    protected abstract float 计算尺度(double 距离, boolean 在边缘);

    protected abstract void 绘制(GuiGraphics graphics, Minecraft mc, 锚定项<T> 项);

    /** 每帧：当前维度的每一项 → 过滤 → 相机投影 → 尺度 → 绘制。 */
    @Override
    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int 屏幕宽, int 屏幕高) {
        Minecraft mc = gui.getMinecraft();
        if (!是否启用(mc)) return;
        Camera 相机 = mc.f_91063_.m_109153_();
        Vec3 相机位置 = 相机.m_90583_();
        // 与世界渲染相同：先绕 Y 转 (yRot + 180)，再绕 X 转 xRot，最后透视投影
        Matrix4f 矩阵 = mc.f_91063_.m_253088_(mc.f_91066_.m_231837_().m_231551_())
                .rotateX((float) Math.toRadians(相机.m_90589_()))
                .rotateY((float) Math.toRadians(相机.m_90590_() + 180.0f));
        ResourceLocation 当前维度 = mc.f_91073_.m_46472_().m_135782_();

        for (T 项 : 获取数据源()) {
            // Items in other dimensions are skipped before any distance or projection work.
            if (!当前维度.equals(获取维度(项))) continue;
            double dx = 获取世界X(项) - 相机位置.f_82479_;
            // The head offset is added before the distance is taken, so the filter and the scale
            // both see the distance to the raised anchor.
            double dy = 获取世界Y(项) + 获取头顶偏移() - 相机位置.f_82480_;
            double dz = 获取世界Z(项) - 相机位置.f_82481_;
            double 距离 = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (!通过过滤(mc, 项, 距离)) continue;

            // The offset is already relative to the camera, so the matrix needs no translation; w
            // = 1 marks it as a point.
            Vector4f 裁剪 = 矩阵.transform(new Vector4f((float) dx, (float) dy, (float) dz, 1.0f));
            // An item is off-screen when it is behind the camera (w ≤ 0) or when either clip
            // coordinate falls outside ±w.
            boolean 在边缘 = 裁剪.w <= 0 || Math.abs(裁剪.x) > 裁剪.w || Math.abs(裁剪.y) > 裁剪.w;
            if (在边缘 && !是否钉边缘()) continue;
            // 屏幕内取标准化坐标；屏幕外（含相机身后）沿屏幕中心指向它的方向推到边缘
            float 比例 = 在边缘 ? Math.max(Math.abs(裁剪.x), Math.abs(裁剪.y)) : 裁剪.w;
            float nx = 裁剪.x / 比例;
            float ny = 裁剪.y / 比例;
            float 留白 = 在边缘 ? 边缘留白 : 0.0f;
            // Maps the normalized range -1..1 to pixels, with y flipped so +1 is the top.
            // Off-screen items get an 8-pixel inset: nx = 1 on a 320-wide screen gives 8 + 304 =
            // 312.
            float 屏幕x = 留白 + (nx + 1.0f) / 2.0f * (屏幕宽 - 2 * 留白);
            float 屏幕y = 留白 + (1.0f - ny) / 2.0f * (屏幕高 - 2 * 留白);

            绘制(graphics, mc, new 锚定项<>(项, 距离, 计算尺度(距离, 在边缘), 屏幕x, 屏幕y));
        }
    }
}
