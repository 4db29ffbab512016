/*
 * Draws a box above each target in the client calamity-mark cache, with its vulnerability
 * multiplier beside it. Projection comes from the base class. The marks show only while the
 * player's calamityMarkHud setting is on, and off-screen targets are dropped rather than pinned to
 * the edge.
 */
package com.v2t.puellamagi.client.gui.hud;

import com.v2t.puellamagi.client.客户端灾厄标记缓存;
import com.v2t.puellamagi.core.network.packets.s2c.u707eu5384u6807u8bb0u540cu6b65u5305;
import com.v2t.puellamagi.system.settings.玩家设置管理器;
import com.v2t.puellamagi.util.u6570u5b66u5de5u5177;
import com.v2t.puellamagi.util.u6e32u67d3u5de5u5177;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * 灾厄标记HUD（世界锚定）：在自己标记的目标头顶画标记框与易损倍率。
 *
 * <p>数据源：客户端灾厄标记缓存；设置 calamityMarkHud 开启时显示。</p>
 */
public class 灾厄标记HUD extends 世界锚定HUD基类<u707eu5384u6807u8bb0u540cu6b65u5305.u6761u76ee> {

    public static final 灾厄标记HUD INSTANCE = new 灾厄标记HUD();

    // 同步的 y 是目标眼睛高度，标记画在其上方
    private static final double 头顶偏移 = 0.8;
    private static final int 标记色 = 0xFFC00000;

    private 灾厄标记HUD() {
    }

    @Override
    protected boolean 是否启用(Minecraft mc) {
        return 玩家设置管理器.获取布尔(mc.f_91074_, "calamityMarkHud");
    }

    @Override
    protected Iterable<? extends u707eu5384u6807u8bb0u540cu6b65u5305.u6761u76ee> 获取数据源() {
        return 客户端灾厄标记缓存.获取标记列表();
    }

    @Override
    protected ResourceLocation 获取维度(u707eu5384u6807u8bb0u540cu6b65u5305.u6761u76ee 项) {
        return 项.维度();
    }

    @Override
    protected double 获取世界X(u707eu5384u6807u8bb0u540cu6b65u5305.u6761u76ee 项) {
        return 项.x();
    }

    @Override
    protected double 获取世界Y(u707eu5384u6807u8bb0u540cu6b65u5305.u6761u76ee 项) {
        return 项.y();
    }

    @Override
    protected double 获取世界Z(u707eu5384u6807u8bb0u540cu6b65u5305.u6761u76ee 项) {
        return 项.z();
    }

    @Override
    protected boolean 通过过滤(Minecraft mc, u707eu5384u6807u8bb0u540cu6b65u5305.u6761u76ee 项, double 距离) {
        // Every mark in the current dimension passes, at any distance.
        return true;
    }

    @Override
    protected double 获取头顶偏移() {
        return 头顶偏移;
    }

    /** 标记只画在屏幕内的目标上 */
    @Override
    protected boolean 是否钉边缘() {
        return false;
    }

    @Override
    protected float 计算尺度(double 距离, boolean 在边缘) {
        return u6570u5b66u5de5u5177.距离分段映射(距离, 16, 64, 256, 12f, 8f, 6f);
    }

    /** 红框居中于目标，填充浓度随强度，右侧写易损倍率 */
    @Override
    protected void 绘制(GuiGraphics graphics, Minecraft mc,
                        世界锚定HUD基类.锚定项<u707eu5384u6807u8bb0u540cu6b65u5305.u6761u76ee> 项) {
        // The rounded scale becomes the box side in pixels, with a minimum of 1 so a tiny scale
        // still draws.
        int size = Math.max(1, Math.round(项.尺度));
        // Shifted by half the size so the box is centred on the projected point: point (100, 50)
        // with size 12 gives a top-left of (94, 44).
        int x = (int) (项.屏幕X() - size / 2.0f);
        int y = (int) (项.屏幕Y() - size / 2.0f);
        // Strength is clamped to 0..1 and halved, so the factor given to 调整透明度 runs from 0 to 0.5.
        // A strength of 1.4 gives 0.5, and 0.6 gives 0.3.
        int 填充色 = u6e32u67d3u5de5u5177.调整透明度(标记色, Math.max(0f, Math.min(1f, 项.数据.强度())) * 0.5f);
        u6e32u67d3u5de5u5177.绘制边框矩形(graphics, x, y, size, size, 标记色, 填充色, 1);
        // Locale.ROOT keeps the decimal separator a dot in every locale, so 2.0 always prints as
        // "×2.0".
        String 易损 = String.format(Locale.ROOT, "×%.1f", 项.数据.易损());
        // The text starts 2 pixels right of the box and is offset down by half of (size minus the
        // font's f_92710_), using integer division.
        graphics.m_280056_(mc.f_91062_, 易损, x + size + 2, y + (size - mc.f_91062_.f_92710_) / 2, 标记色, true);
    }
}
