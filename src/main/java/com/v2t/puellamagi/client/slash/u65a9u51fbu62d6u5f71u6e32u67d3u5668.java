/*
 * Draws a fading line trail at a fixed distance in front of the player's eyes. Points are added by
 * onRenderTick or 推送数据, each starting with a lifetime of 40. Every onRenderTick call ages the
 * points by one, and renderInWorld draws consecutive points as line segments. A point's alpha
 * falls with its remaining life, and its colour depends on whether its recorded speed reaches the
 * trigger threshold. Shared static state is the point list and the last view direction.
 */
package com.v2t.puellamagi.client.slash;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

/**
 * 斩击拖影渲染器 — 在玩家视线前方渲染随视角移动留下的线条轨迹。
 * <p>
 * 转向速度达到阈值的部分显示为白色，其余为浅蓝色。
 */
@OnlyIn(Dist.CLIENT)
public final class u65a9u51fbu62d6u5f71u6e32u67d3u5668 {

    private u65a9u51fbu62d6u5f71u6e32u67d3u5668() {}

    /** 轨迹点缓冲区 */
    private static final List<u8f68u8ff9u70b9> 轨迹列表 = new ArrayList<>();
    /** 上一次的玩家朝向（用于计算转向速度） */
    private static Vec3 上次方向 = null;
    /** 轨迹点存活次数 */
    private static final int 轨迹寿命 = 40;
    /** 从眼部到轨迹显示位置的距离（方块） */
    private static final float 轨迹距离 = 3.0f;

    /** 更新轨迹 */
    public static void onRenderTick() {
        // 衰减旧轨迹
        衰减轨迹();

        // 检查模式是否激活
        if (!u7529u52a8u89e6u53d1u5668.是否激活()) {
            // Forgetting the direction means the first active tick after a pause records zero
            // speed rather than the whole turn made while inactive.
            上次方向 = null;
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // Points still age above, but none are added when there is no local player or a screen is
        // open.
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;

        // 获取玩家眼部位置和视线方向
        float partialTick = mc.m_91296_();
        Vec3 眼睛位置 = mc.f_91074_.m_20299_(partialTick);
        Vec3 面朝方向 = mc.f_91074_.m_20252_(partialTick);

        // 轨迹显示在视线前方固定距离处
        Vec3 轨迹位置 = 眼睛位置.m_82549_(面朝方向.m_82490_(轨迹距离));

        // 计算视线转向角度（用于判断是否拖动）
        float 速度 = 0;
        if (上次方向 != null) {
            double dot = 面朝方向.m_82526_(上次方向);
            // Rounding can push the dot product of two unit vectors slightly past ±1, where acos
            // returns NaN; clamping prevents that.
            dot = Math.max(-1.0, Math.min(1.0, dot));
            float 弧度差 = (float) Math.acos(dot);
            // Speed is the turn angle in degrees times 3; a 10 degree turn since the previous call
            // gives 30.
            速度 = (float) Math.toDegrees(弧度差) * 3.0f;
        }

        上次方向 = 面朝方向;
        轨迹列表.add(new u8f68u8ff9u70b9(轨迹位置, 轨迹寿命, 速度));
    }

    /** 从外部推入轨迹数据 */
    public static void 推送数据(float deltaYaw, float deltaPitch, float 速度) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        float partialTick = mc.m_91296_();
        Vec3 眼睛位置 = mc.f_91074_.m_20299_(partialTick);
        Vec3 面朝方向 = mc.f_91074_.m_20252_(partialTick);
        // Position is computed the same way as in onRenderTick, but the speed is taken from the
        // caller and neither the stored direction nor point aging is touched.
        Vec3 轨迹位置 = 眼睛位置.m_82549_(面朝方向.m_82490_(轨迹距离));

        轨迹列表.add(new u8f68u8ff9u70b9(轨迹位置, 轨迹寿命, 速度));
    }

    /** 重置起点 */
    public static void 重置起点() {
        上次方向 = null;
    }

    /** 渲染轨迹到世界 */
    public static void renderInWorld(RenderLevelStageEvent event) {
        // A segment needs two points, so a single point draws nothing.
        if (轨迹列表.size() < 2) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        Vec3 相机位置 = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();

        poseStack.m_85836_();
        // Points are stored in world space; translating by the negative camera position makes them
        // camera-relative.
        poseStack.m_85837_(-相机位置.f_82479_, -相机位置.f_82480_, -相机位置.f_82481_);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Depth testing is off so the trail shows through blocks; it is turned back on after
        // drawing.
        RenderSystem.disableDepthTest();
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.lineWidth(6.0f);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        // DEBUG_LINES consumes vertices in pairs, so each loop pass emits both ends of one
        // segment, and shared points are emitted twice.
        buffer.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);

        for (int i = 0; i < 轨迹列表.size() - 1; i++) {
            u8f68u8ff9u70b9 当前 = 轨迹列表.get(i);
            u8f68u8ff9u70b9 下一个 = 轨迹列表.get(i + 1);

            // Alpha is remaining life over 40, scaled by 0.9 below; a point with 20 ticks left
            // draws at 0.5 × 0.9 = 0.45.
            float 透明度当前 = 当前.剩余寿命 / (float) 轨迹寿命;
            float 透明度下一 = 下一个.剩余寿命 / (float) 轨迹寿命;

            // 速度达到阈值时显示为白色，否则显示为浅蓝色
            float r当前 = 当前.速度 >= u7529u52a8u89e6u53d1u5668.获取速度阈值() ? 1.0f : 0.4f;
            float g当前 = 当前.速度 >= u7529u52a8u89e6u53d1u5668.获取速度阈值() ? 1.0f : 0.7f;
            float b当前 = 1.0f;
            float r下一 = 下一个.速度 >= u7529u52a8u89e6u53d1u5668.获取速度阈值() ? 1.0f : 0.4f;
            float g下一 = 下一个.速度 >= u7529u52a8u89e6u53d1u5668.获取速度阈值() ? 1.0f : 0.7f;
            float b下一 = 1.0f;

            buffer.m_252986_(matrix, (float) 当前.位置.f_82479_, (float) 当前.位置.f_82480_, (float) 当前.位置.f_82481_)
                    .m_85950_(r当前, g当前, b当前, 透明度当前 * 0.9f).m_5752_();
            buffer.m_252986_(matrix, (float) 下一个.位置.f_82479_, (float) 下一个.位置.f_82480_, (float) 下一个.位置.f_82481_)
                    .m_85950_(r下一, g下一, b下一, 透明度下一 * 0.9f).m_5752_();
        }

        // The blend, depth and line-width state changed above is put back here, and the pose push
        // is matched by the pop.
        tesselator.m_85914_();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.lineWidth(1.0f);
        poseStack.m_85849_();
    }

    /** 清除所有轨迹数据 */
    public static void 清除全部() {
        轨迹列表.clear();
        上次方向 = null;
    }

    private static void 衰减轨迹() {
        Iterator<u8f68u8ff9u70b9> it = 轨迹列表.iterator();
        while (it.hasNext()) {
            u8f68u8ff9u70b9 点 = it.next();
            点.剩余寿命--;
            if (点.剩余寿命 <= 0) {
                // A new point survives 39 further calls and is removed on the 40th, when its life
                // reaches zero.
                it.remove();
            }
        }
        // 限制最大点数
        while (轨迹列表.size() > 300) {
            轨迹列表.remove(0);
        }
    }

    private static class u8f68u8ff9u70b9 {
        final Vec3 位置;
        int 剩余寿命;
        final float 速度;
        u8f68u8ff9u70b9(Vec3 pos, int life, float speed) {
            this.位置 = pos;
            this.剩余寿命 = life;
            this.速度 = speed;
        }
    }
}
