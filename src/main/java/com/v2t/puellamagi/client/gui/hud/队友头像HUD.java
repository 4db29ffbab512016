/*
 * Draws a small player-head marker, with a distance label, for each teammate whose model cannot be
 * seen, anchored at their world position. It plugs into 世界锚定HUD基类 by supplying the items, their
 * dimension and coordinates, a visibility filter, a head offset, edge pinning and a scale. The
 * base class then hands each surviving item back to 绘制 as a 锚定项 carrying screen position, scale
 * and distance. Teammate positions and highlight flags come from 客户端队伍缓存, and the on/off switch is
 * the player setting "showTeammateAvatar".
 */
package com.v2t.puellamagi.client.gui.hud;

import com.mojang.blaze3d.systems.RenderSystem;
import com.v2t.puellamagi.client.gui.component.GUI玩家头像;
import com.v2t.puellamagi.client.客户端队伍缓存;
import com.v2t.puellamagi.system.settings.玩家设置管理器;
import com.v2t.puellamagi.util.u6570u5b66u5de5u5177;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * 队友头像HUD（世界锚定）
 *
 * 设计：
 * - 数据源：客户端队伍缓存.获取所有队友位置（UUID → 位置）
 * - 本类负责：过滤、尺寸与透明度计算、绘制头像本体
 *
 * 只在队友模型不可见（超出渲染距离或被方块遮住）时显示头像。
 */
public class 队友头像HUD extends 世界锚定HUD基类<队友头像HUD.队友项> {

    /**
     * Single shared instance; the private constructor prevents creating others.
     */
    public static final 队友头像HUD INSTANCE = new 队友头像HUD();

    // 距离衰减参数
    private static final double 近距离 = 16.0;      // 16格内，最大尺寸
    private static final double 远距离 = 64.0;      // 64格开始衰减
    private static final double 极远距离 = 256.0;
    private static final double 超远距离 = 512.0;

    // 头像大小参数
    private static final float 最大尺寸 = 10.0f;     // 16格内最大尺寸
    private static final float 基础尺寸 = 6.0f;      // 64格基础尺寸
    private static final float 最小尺寸 = 4.0f;      // 最小尺寸
    // 钉在屏幕边缘时的固定尺寸
    private static final float 边缘尺寸 = 8.0f;

    // 透明度衰减参数
    private static final float 近距离透明度 = 0.7f;
    private static final float 正常透明度 = 1.0f;
    private static final float 远距离最低透明度 = 0.5f;
    private static final float 超远最低透明度 = 0.2f;

    // 世界锚点的高度偏移
    private static final double 头顶偏移 = 1.5;

    // 高亮状态边框色
    private static final int 高亮边框色 = 0xFFFFD700; // 金色

    private 队友头像HUD() {
    }

    public record 队友项(UUID uuid, 客户端队伍缓存.队友位置 pos) {}

    @Override
    protected boolean 是否启用(Minecraft mc) {
        // Without a team the setting is never read and nothing is drawn.
        if (!客户端队伍缓存.有队伍()) return false;
        return 玩家设置管理器.获取布尔(mc.f_91074_, "showTeammateAvatar");
    }

    @Override
    protected Iterable<? extends 队友项> 获取数据源() {
        Map<UUID, 客户端队伍缓存.队友位置> positions = 客户端队伍缓存.获取所有队友位置();
        // A fresh list of records is built on each call, pairing each UUID with its cached
        // position so the base class iterates one item type.
        List<队友项> 列表 = new ArrayList<>(positions.size());
        for (Map.Entry<UUID, 客户端队伍缓存.队友位置> entry : positions.entrySet()) {
            列表.add(new 队友项(entry.getKey(), entry.getValue()));
        }
        return 列表;
    }

    @Override
    protected ResourceLocation 获取维度(队友项 项) {
        return 项.pos().dimension();
    }

    @Override
    protected double 获取世界X(队友项 项) {
        return 项.pos().x();
    }

    @Override
    protected double 获取世界Y(队友项 项) {
        return 项.pos().y();
    }

    @Override
    protected double 获取世界Z(队友项 项) {
        return 项.pos().z();
    }

    /** 只有队友模型不可见（超出渲染距离或被方块遮住）时才通过 */
    @Override
    protected boolean 通过过滤(Minecraft mc, 队友项 项, double 距离) {
        // 不显示自己
        if (项.uuid().equals(mc.f_91074_.m_20148_())) return false;
        // 渲染距离以区块为单位，×16 换算为方块
        double 渲染距离格 = mc.f_91066_.m_231984_().m_231551_() * 16.0;
        // With a render distance of 12 chunks the limit is 192 blocks, so a teammate at 300 blocks
        // passes with no raycast at all.
        boolean 在渲染范围内 = 距离 <= 渲染距离格;
        // 进入渲染距离后用射线判断模型是否可见
        boolean 模型可见 = 在渲染范围内 && 队友模型可见(mc, 项.pos());
        return !模型可见;
    }

    /** 头像世界锚点的高度偏移 */
    @Override
    protected double 获取头顶偏移() {
        return 头顶偏移;
    }

    /** 头像超出屏幕时钉在边缘 */
    @Override
    protected boolean 是否钉边缘() {
        return true;
    }

    @Override
    protected float 计算尺度(double 距离, boolean 在边缘) {
        // A marker pinned to the edge uses a fixed size of 8 whatever the distance.
        if (在边缘) return 边缘尺寸;
        // The breakpoints 16/64/256 are paired with the sizes 10/6/4 and passed to
        // u6570u5b66u5de5u5177.距离分段映射.
        return u6570u5b66u5de5u5177.距离分段映射(距离,
                近距离, 远距离, 极远距离,
                最大尺寸, 基础尺寸, 最小尺寸);
    }

    /**
     * 判断队友世界位置是否未被方块遮住
     * 使用 ClipContext.Block.VISUAL 从相机位置发射射线
     */
    private boolean 队友模型可见(Minecraft mc, 客户端队伍缓存.队友位置 pos) {
        var cameraPos = mc.f_91063_.m_109153_().m_90583_();
        var targetPos = new Vec3(pos.x(), pos.y(), pos.z());
        // The ray targets the teammate's cached position itself, without the head offset, and
        // passes through fluids.
        var hitResult = mc.f_91073_.m_45547_(new ClipContext(
                cameraPos, targetPos,
                ClipContext.Block.VISUAL,
                ClipContext.Fluid.NONE,
                mc.f_91074_));
        // A miss means nothing lies between the camera and the teammate.
        if (hitResult.m_6662_() == HitResult.Type.MISS) return true;
        double hitDist = hitResult.m_82450_().m_82554_(cameraPos);
        double targetDist = targetPos.m_82554_(cameraPos);
        // A hit at or beyond the target still counts as visible: a hit at 40 blocks with the
        // teammate at 30 means the block is behind them.
        return hitDist >= targetDist;
    }

    /**
     * 透明度分段衰减
     * 16 内 0.7 → 64 内 1.0 → 256 线性降到 0.5 → 512 线性降到 0.2
     */
    private float 计算透明度(double distance) {
        // 近距离半透明
        if (distance <= 近距离) return 近距离透明度;
        if (distance <= 远距离) return 正常透明度;
        if (distance <= 极远距离) {
            // At 160 blocks t = (160−64)/192 = 0.5, giving 1.0 + (0.5−1.0)×0.5 = 0.75.
            float t = (float) ((distance - 远距离) / (极远距离 - 远距离));
            return 正常透明度 + (远距离最低透明度 - 正常透明度) * t;
        }
        if (distance <= 超远距离) {
            // At 384 blocks t = 0.5, giving 0.5 + (0.2−0.5)×0.5 = 0.35; past 512 the value stays
            // at 0.2.
            float t = (float) ((distance - 极远距离) / (超远距离 - 极远距离));
            return 远距离最低透明度 + (超远最低透明度 - 远距离最低透明度) * t;
        }
        return 超远最低透明度;
    }

    @Override
    protected void 绘制(GuiGraphics graphics, Minecraft mc,
                        世界锚定HUD基类.锚定项<队友项> 项) {
        // Rounds the scale and keeps it at least 1 pixel, so a tiny scale still draws something.
        int size = Math.max(1, Math.round(项.尺度));
        float alpha = 计算透明度(项.距离);

        // 以屏幕坐标为中心，求 size×size 矩形的左上角
        int headX = (int) (项.屏幕X() - size / 2.0f);
        int headY = (int) (项.屏幕Y() - size / 2.0f);

        UUID uuid = 项.数据.uuid();
        boolean 高亮 = 客户端队伍缓存.是否高亮(uuid);

        绘制队友标记(graphics, uuid, headX, headY, size, alpha, 高亮, 项.距离);
    }

    /**
     * 绘制队友标记（头像 + 边框 + 距离文字）
     */
    private void 绘制队友标记(GuiGraphics graphics, UUID uuid, int x, int y,
                              int size, float alpha, boolean 高亮, double distance) {
        Minecraft mc = Minecraft.m_91087_();

        RenderSystem.enableBlend();
        // The shader colour tint carries the alpha into the head drawing and must be reset to
        // opaque afterwards, or later GUI draws would inherit the fade.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);

        if (高亮) {
            // At alpha 0.7 this gives (int)178.5 = 178 in the top byte, ORed onto gold RGB.
            int borderAlpha = (int) (alpha * 0xFF) << 24;
            int color = 0xFFD700 | borderAlpha;
            GUI玩家头像.绘制带边框(graphics, uuid, x, y, size, color);
        } else {
            // The non-highlight border has zero RGB and an alpha scaled from 0xB4, so it is dark
            // and never fully opaque.
            int borderAlpha = (int) (alpha * 0xB4) << 24;
            GUI玩家头像.绘制带边框(graphics, uuid, x, y, size, borderAlpha);
        }

        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableBlend();

        // The label is drawn after the tint is reset, so it fades only through its own colour
        // alpha.
        String distText = Math.round(distance) + "m";
        int textX = x + size + 2;
        // Centres the label vertically on the head using the font's f_92710_ value, 2 pixels to
        // the right of the head.
        int textY = y + (size - mc.f_91062_.f_92710_) / 2;

        int textAlpha = (int) (alpha * 0xFF);
        int textColor = (textAlpha << 24) | 0xCCCCCC;
        graphics.m_280056_(mc.f_91062_, distText, textX, textY, textColor, true);
    }
}
