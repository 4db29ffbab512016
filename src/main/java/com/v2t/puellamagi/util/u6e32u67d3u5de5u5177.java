/*
 * Stateless drawing helpers layered on GuiGraphics for HUD and screen code. They provide ARGB
 * color and z-level constants, anchor math that turns a u951au70b9 plus offsets into a top-left
 * corner, and rectangle, text, texture, slot and dotted-ring drawing built from a few GuiGraphics
 * calls. Colors are 0xAARRGGBB ints whose top byte is alpha, and several helpers test or rewrite
 * that byte. The texture and icon helpers enable blending around each draw and leave it disabled
 * afterward. The matrix-based helpers push the pose stack before transforming and pop it at the
 * end.
 */
package com.v2t.puellamagi.util;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/**
 * 渲染辅助工具。
 * 
 * <p>HUD、界面等渲染中常用的绘制方法，
 * 避免在各处重复编写。</p>
 */
public final class u6e32u67d3u5de5u5177 {
    
    private u6e32u67d3u5de5u5177() {}
    
    // ════════════════════════════════════════════════════════════════
    // 颜色常量
    // ════════════════════════════════════════════════════════════════
    
    // 基础颜色
    public static final int 颜色_白色 = 0xFFFFFFFF;
    public static final int 颜色_黑色 = 0xFF000000;
    public static final int 颜色_灰色 = 0xFF808080;
    public static final int 颜色_深灰 = 0xFF404040;
    public static final int 颜色_浅灰 = 0xFFC0C0C0;
    
    // 功能颜色
    public static final int 颜色_红色 = 0xFFFF0000;
    public static final int 颜色_绿色 = 0xFF00FF00;
    public static final int 颜色_蓝色 = 0xFF0000FF;
    public static final int 颜色_黄色 = 0xFFFFFF00;
    public static final int 颜色_品红 = 0xFFFF00FF;
    
    // HUD 颜色
    public static final int 颜色_金色 = 0xFFFFD700;
    public static final int 颜色_槽位背景 = 0xFF1A1A1A;
    public static final int 颜色_槽位边框 = 0xFF3A3A3A;
    public static final int 颜色_槽位选中 = 0xFFFFD700;
    /**
     * The top byte 0x80 makes this black mask roughly half transparent, so the icon under the
     * cooldown overlay stays visible.
     */
    public static final int 颜色_冷却遮罩 = 0x80000000;
    public static final int 颜色_文字阴影 = 0xFF202020;
    
    // ════════════════════════════════════════════════════════════════
    // Z 层级
    // ════════════════════════════════════════════════════════════════
    
    public static final int Z_层级_默认 = 0;
    /**
     * These levels are 200 apart. Any of them can be passed as the zOffset of 在层级渲染 to lift a
     * group of draws above the default layer.
     */
    public static final int Z_层级_浮动面板 = 200;
    public static final int Z_层级_弹窗 = 400;
    public static final int Z_层级_提示框 = 600;
    
    // ════════════════════════════════════════════════════════════════
    // 坐标计算
    // ════════════════════════════════════════════════════════════════
    
    /** 屏幕锚点位置 */
    public enum u951au70b9 {
        左上, 上中, 右上,
        左中, 正中, 右中,
        左下, 下中, 右下
    }
    
    /**
     * 计算锚点在屏幕上的坐标。
     *
     * @param anchor 锚点位置
     * @param screenW 屏幕宽度
     * @param screenH 屏幕高度
     * @return [x, y] 坐标
     */
    public static int[] 计算锚点坐标(u951au70b9 anchor, int screenW, int screenH) {
        // Columns map to 0, half width or full width, and rows likewise. For example, 正中 on a
        // 320×241 screen gives (160, 120), because the integer division truncates.
        int x = switch (anchor) {
            case 左上, 左中, 左下 -> 0;
            case 上中, 正中, 下中 -> screenW / 2;
            case 右上, 右中, 右下 -> screenW;
        };
        int y = switch (anchor) {
            case 左上, 上中, 右上 -> 0;
            case 左中, 正中, 右中 -> screenH / 2;
            case 左下, 下中, 右下 -> screenH;
        };
        return new int[] { x, y };
    }
    
    /**
     * 计算元素按锚点对齐后的左上角坐标。
     *
     * @param anchor 锚点位置
     * @param offsetX X 偏移
     * @param offsetY Y 偏移
     * @param elementW 元素宽度
     * @param elementH 元素高度
     * @param screenW 屏幕宽度
     * @param screenH 屏幕高度
     * @return [x, y] 坐标
     */
    public static int[] 计算实际坐标(u951au70b9 anchor, int offsetX, int offsetY, 
            int elementW, int elementH, int screenW, int screenH) {
        // Worked example: anchor 右下, offset (-10, -10), element 20×16 on a 320×240 screen. The
        // base is (320, 240), shifted to (310, 230), and the alignment below subtracts the full
        // width and height to give (290, 214), so the element's bottom-right corner sits at the
        // offset point.
        int[] base = 计算锚点坐标(anchor, screenW, screenH);
        int x = base[0] + offsetX;
        int y = base[1] + offsetY;
        
        // 按锚点调整元素对齐
        if (anchor == u951au70b9.右上 || anchor == u951au70b9.右中 || anchor == u951au70b9.右下) {
            x -= elementW;
        }
        if (anchor == u951au70b9.上中 || anchor == u951au70b9.正中 || anchor == u951au70b9.下中) {
            x -= elementW / 2;
        }
        if (anchor == u951au70b9.左下 || anchor == u951au70b9.下中 || anchor == u951au70b9.右下) {
            y -= elementH;
        }
        if (anchor == u951au70b9.左中 || anchor == u951au70b9.正中 || anchor == u951au70b9.右中) {
            y -= elementH / 2;
        }
        
        return new int[] { x, y };
    }
    
    /**
     * 检查鼠标是否在指定区域内。
     */
    public static boolean 鼠标在区域内(double mouseX, double mouseY, int x, int y, int w, int h) {
        // The test is half-open: the left and top edges count but x + w and y + h do not. A zero
        // or negative w or h therefore never matches.
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }
    
    // ════════════════════════════════════════════════════════════════
    // 矩形绘制
    // ════════════════════════════════════════════════════════════════
    
    /**
     * 绘制纯色矩形。
     */
    public static void 绘制矩形(GuiGraphics gui, int x, int y, int w, int h, int color) {
        // The rectangle is given to GuiGraphics as two corners, (x, y) and (x + w, y + h), rather
        // than as a size.
        gui.m_280509_(x, y, x + w, y + h, color);
    }
    
    /**
     * 绘制带边框的矩形。
     */
    public static void 绘制边框矩形(GuiGraphics gui, int x, int y, int w, int h, 
            int borderColor, int fillColor, int borderWidth) {
        // 填充内部（填充色不完全透明时）
        if ((fillColor & 0xFF000000) != 0) {
            // The fill is inset by borderWidth on every side so that it sits inside the frame. Any
            // fill color with alpha 0 skips this step entirely.
            gui.m_280509_(x + borderWidth, y + borderWidth, 
                x + w - borderWidth, y + h - borderWidth, fillColor);
        }
        // 四条边框
        gui.m_280509_(x, y, x + w, y + borderWidth, borderColor);         // 上边
        gui.m_280509_(x, y + h - borderWidth, x + w, y + h, borderColor); // 下边
        gui.m_280509_(x, y + borderWidth, x + borderWidth, y + h - borderWidth, borderColor); // 左边
        gui.m_280509_(x + w - borderWidth, y + borderWidth, x + w, y + h - borderWidth, borderColor); // 右边
    }
    
    /**
     * 绘制简单边框矩形（无填充，边宽 1）。
     */
    public static void 绘制边框矩形(GuiGraphics gui, int x, int y, int w, int h, int borderColor) {
        // Passing 0 as the fill makes its alpha byte zero, so only the 1-pixel frame is drawn.
        绘制边框矩形(gui, x, y, w, h, borderColor, 0, 1);
    }
    
    // ════════════════════════════════════════════════════════════════
    // 文字绘制
    // ════════════════════════════════════════════════════════════════
    
    /**
     * 绘制居中文字。
     */
    public static void 绘制居中文本(GuiGraphics gui, Font font, Component text, 
            int centerX, int y, int color) {
        // The left edge is centerX minus half the measured width. For example, a 7-pixel-wide text
        // centered at 100 starts at 97 because 7 / 2 truncates to 3.
        int textWidth = font.m_92852_(text);
        gui.m_280430_(font, text, centerX - textWidth / 2, y, color);
    }
    
    /**
     * 绘制右对齐文字。
     */
    public static void 绘制右对齐文本(GuiGraphics gui, Font font, Component text, 
            int rightX, int y, int color) {
        int textWidth = font.m_92852_(text);
        // The text ends at rightX, because the start is rightX minus the full measured width.
        gui.m_280430_(font, text, rightX - textWidth, y, color);
    }
    
    /**
     * 绘制自动换行的多行文字。
     *
     * @return 实际绘制的行数
     */
    public static int 绘制换行文本(GuiGraphics gui, Font font, Component text, 
            int x, int y, int maxWidth, int color) {
        // Wrapping to maxWidth is done by the font, which returns one sequence per visual line.
        // Each line is drawn at the same x, stepping down by one line height.
        List<FormattedCharSequence> lines = font.m_92923_(text, maxWidth);
        // Lines are spaced by f_92710_ plus a 2-pixel gap.
        int lineHeight = font.f_92710_ + 2;
        
        for (int i = 0; i < lines.size(); i++) {
            FormattedCharSequence line = lines.get(i);
            gui.m_280648_(font, line, x, y + i * lineHeight, color);
        }
        
        // The height used is this count × (f_92710_ + 2). An empty list draws nothing and returns
        // 0.
        return lines.size();
    }
    
    /**
     * 绘制带阴影的文字。
     */
    public static void 绘制阴影文本(GuiGraphics gui, Font font, Component text, 
            int x, int y, int color, int shadowColor) {
        // 绘制阴影（偏移1像素）
        gui.m_280614_(font, text, x + 1, y + 1, shadowColor, false);
        // 绘制文字
        gui.m_280614_(font, text, x, y, color, false);
    }

    /**
     * 以指定中心点缩放绘制单行文本（带阴影）。
     *
     * <p>先把矩阵平移到中心点再缩放，文本以原点为中心绘制，
     * 因此缩放后中心位置不变。</p>
     *
     * @param gui 渲染上下文
     * @param font 字体
     * @param text 文本内容（为 null 或空时不绘制）
     * @param centerX 中心 X
     * @param centerY 中心 Y
     * @param scale 缩放比例（不大于 0 时不绘制）
     * @param color 文字颜色
     * @param shadowColor 文字阴影颜色
     */
    public static void 绘制缩放居中文本(GuiGraphics gui, Font font, String text,
                                        float centerX, float centerY,
                                        float scale, int color, int shadowColor) {
        // A null or empty string or a non-positive scale returns before the pose stack is touched,
        // so no push is left without its pop.
        if (text == null || text.isEmpty() || scale <= 0f) {
            return;
        }
        // The width is measured in unscaled font units. The scale applied later stretches the text
        // and its centering offset together.
        int 文本宽 = font.m_92895_(text);
        // This centres on f_92710_ minus 2 rather than the full value, with a floor of 1. For
        // example, 9 gives 7, so curY is -3.5.
        int 可见字高 = Math.max(1, font.f_92710_ - 2);
        
        // The order matters. Push, translate to the center, then scale, so that local (0, 0) is
        // the requested center and every later coordinate is multiplied by scale around it. The
        // pop at the end removes both transforms for later draws.
        gui.m_280168_().m_85836_();
        gui.m_280168_().m_252880_(centerX, centerY, 0.0F);
        gui.m_280168_().m_85841_(scale, scale, 1.0F);
        // For a 40-unit-wide text, curX is -20. At scale 2 the drawn text spans 80 pixels, from
        // centerX - 40 to centerX + 40.
        float curX = -文本宽 / 2.0F;
        float curY = -可见字高 / 2.0F;
        // Math.round rounds halves up, so a curY of -3.5 becomes -3 and the text sits half a unit
        // lower than exact centering would place it.
        int drawX = Math.round(curX);
        int drawY = Math.round(curY);
        // The shadow offset of 1 is applied inside the scaled space, so at scale 2 the shadow
        // lands 2 pixels right and down.
        gui.m_280056_(font, text, drawX + 1, drawY + 1, shadowColor, false);
        gui.m_280056_(font, text, drawX, drawY, color, false);
        gui.m_280168_().m_85849_();
    }
    
    // ════════════════════════════════════════════════════════════════
    // 纹理绘制
    // ════════════════════════════════════════════════════════════════
    
    /**
     * 绘制已加载的纹理（u8d44u6e90u5de5u5177.u7eb9u7406u4fe1u606f）。
     */
    public static void 绘制纹理(GuiGraphics gui, u8d44u6e90u5de5u5177.u7eb9u7406u4fe1u606f 纹理, 
            int x, int y, int drawWidth, int drawHeight) {
        // This overload fixes alpha at 1.0, which skips the shader-color change in the full
        // version.
        绘制纹理(gui, 纹理, x, y, drawWidth, drawHeight, 1.0f);
    }
    
    /**
     * 绘制已加载的纹理（u8d44u6e90u5de5u5177.u7eb9u7406u4fe1u606f），带透明度。
     */
    public static void 绘制纹理(GuiGraphics gui, u8d44u6e90u5de5u5177.u7eb9u7406u4fe1u606f 纹理, 
            int x, int y, int drawWidth, int drawHeight, float alpha) {
        // Blending is enabled so that the texture's own alpha channel is honored. Only when alpha
        // is below 1 is the shader color tinted, fading every texel by that factor.
        RenderSystem.enableBlend();
        if (alpha < 1.0f) {
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
        }
        
        // The source region is the whole texture, from (0, 0) with the full 宽度 × 高度, and both
        // texture dimensions match the image. The entire image is stretched into drawWidth ×
        // drawHeight.
        gui.m_280411_(纹理.路径(), x, y, drawWidth, drawHeight,
            0, 0, 纹理.宽度(), 纹理.高度(), 纹理.宽度(), 纹理.高度());
        
        // The shader color is reset to opaque white so that draws issued after this helper are not
        // faded by the same alpha.
        if (alpha < 1.0f) {
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
        RenderSystem.disableBlend();
    }
    
    /**
     * 绘制已加载的纹理（u8d44u6e90u5de5u5177.u7eb9u7406u4fe1u606f），原始尺寸。
     */
    public static void 绘制纹理原尺寸(GuiGraphics gui, u8d44u6e90u5de5u5177.u7eb9u7406u4fe1u606f 纹理, int x, int y) {
        // The draw size equals the texture's own size, so no stretching occurs.
        绘制纹理(gui, 纹理, x, y, 纹理.宽度(), 纹理.高度());
    }
    
    /**
     * 绘制已加载的纹理（u8d44u6e90u5de5u5177.u7eb9u7406u4fe1u606f），原始尺寸，带透明度。
     */
    public static void 绘制纹理原尺寸(GuiGraphics gui, u8d44u6e90u5de5u5177.u7eb9u7406u4fe1u606f 纹理, 
            int x, int y, float alpha) {
        绘制纹理(gui, 纹理, x, y, 纹理.宽度(), 纹理.高度(), alpha);
    }
    
    /**
     * 将正方形纹理缩放绘制到指定尺寸。
     */
    public static void 绘制缩放纹理(GuiGraphics gui, ResourceLocation texture, 
            int x, int y, int drawWidth, int drawHeight, int textureSize) {
        绘制缩放纹理(gui, texture, x, y, drawWidth, drawHeight, textureSize, 1.0f);
    }
    
    /**
     * 将正方形纹理缩放绘制到指定尺寸，带透明度。
     */
    public static void 绘制缩放纹理(GuiGraphics gui, ResourceLocation texture, 
            int x, int y, int drawWidth, int drawHeight, int textureSize, float alpha) {
        RenderSystem.enableBlend();
        if (alpha < 1.0f) {
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
        }
        
        // The texture is assumed square with side textureSize, and that one value serves as both
        // region and sheet size. The whole square is scaled to drawWidth × drawHeight, which may
        // distort it if the two differ.
        gui.m_280411_(texture, x, y, drawWidth, drawHeight,
            0, 0, textureSize, textureSize, textureSize, textureSize);
        
        if (alpha < 1.0f) {
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
        RenderSystem.disableBlend();
    }
    
    // ════════════════════════════════════════════════════════════════
    // 技能图标绘制
    // ════════════════════════════════════════════════════════════════
    
    /**
     * 绘制技能图标。
     */
    public static void 绘制技能图标(GuiGraphics gui, ResourceLocation icon, 
            int x, int y, int size) {
        RenderSystem.enableBlend();
        // The icon is drawn at 1:1, with region and sheet both size × size. The icon file is taken
        // to be exactly size pixels square.
        gui.m_280163_(icon, x, y, 0, 0, size, size, size, size);
        RenderSystem.disableBlend();
    }
    
    /**
     * 绘制带冷却遮罩的技能图标。
     *
     * @param cooldownPercent 冷却进度 0.0~1.0（1.0 = 刚使用，0.0 = 冷却完毕）
     */
    public static void 绘制技能图标带冷却(GuiGraphics gui, ResourceLocation icon, 
            int x, int y, int size, float cooldownPercent) {
        // 绘制图标
        绘制技能图标(gui, icon, x, y, size);
        
        // 绘制冷却遮罩（按进度从底向上遮挡）
        if (cooldownPercent > 0) {
            // The mask covers the bottom fraction of the icon and grows upward. For example, size
            // 16 and 0.25 give a mask height of 4 starting at y + 12, and the cast truncates, so
            // 0.3 also gives 4.
            int maskHeight = (int)(size * cooldownPercent);
            int maskY = y + size - maskHeight;
            gui.m_280509_(x, maskY, x + size, y + size, 颜色_冷却遮罩);
        }
    }
    
    /**
     * 绘制空槽位。
     */
    public static void 绘制空槽位(GuiGraphics gui, int x, int y, int size) {
        // 背景
        gui.m_280509_(x, y, x + size, y + size, 颜色_槽位背景);
        // 边框
        绘制边框矩形(gui, x, y, size, size, 颜色_槽位边框);
    }
    
    /**
     * 绘制槽位高亮（如选中或激活）。
     */
    public static void 绘制槽位高亮(GuiGraphics gui, int x, int y, int size, int color) {
        // The frame is grown by one pixel on each side and drawn 2 pixels thick. For a 16-pixel
        // slot it covers the ring just outside the slot plus the slot's own outermost pixel row,
        // overlapping the 1-pixel border from 绘制空槽位.
        绘制边框矩形(gui, x - 1, y - 1, size + 2, size + 2, color, 0, 2);
    }
    
    // ════════════════════════════════════════════════════════════════
    // 动画辅助
    // ════════════════════════════════════════════════════════════════
    
    /**
     * 动画插值，接近目标时直接返回目标值。
     *
     * @param current 当前值
     * @param target 目标值
     * @param speed 速度（0~1）
     * @return 插值结果
     */
    public static float 动画插值(float current, float target, float speed) {
        // Within 0.001 the value snaps to the target, so repeated calls end exactly on it instead
        // of creeping forever. For example, current 0, target 1 and speed 0.2 give 0.2, then 0.36,
        // then 0.488.
        if (Math.abs(target - current) < 0.001f) {
            return target;
        }
        return current + (target - current) * speed;
    }
    
    /**
     * 给颜色设置透明度。
     *
     * @param rgb RGB 颜色（忽略原有透明度）
     * @param alpha 透明度 0~255
     * @return ARGB 颜色
     */
    public static int 颜色带透明度(int rgb, int alpha) {
        // Any alpha already in rgb is masked off first. For example, (0xFFFFD700, 128) gives
        // 0x80FFD700.
        return (alpha << 24) | (rgb & 0x00FFFFFF);
    }
    
    /**
     * 按比例调整颜色的透明度。
     */
    public static int 调整透明度(int argb, float alphaMultiplier) {
        // The arithmetic shift is masked with 0xFF so that alpha reads as 0..255 even when the
        // sign bit is set. For example, 0x80000000 with multiplier 0.5 gives alpha 64 and
        // 0x40000000.
        int alpha = (argb >> 24) & 0xFF;
        alpha = (int)(alpha * alphaMultiplier);
        return (alpha << 24) | (argb & 0x00FFFFFF);
    }
    
    // ════════════════════════════════════════════════════════════════
    // 层级控制
    // ════════════════════════════════════════════════════════════════
    
    /**
     * 在指定 Z 层级上执行渲染。
     *
     * @param gui 渲染上下文
     * @param zOffset Z 偏移
     * @param renderer 渲染动作
     */
    public static void 在层级渲染(GuiGraphics gui, int zOffset, Runnable renderer) {
        // The z translation applies only to what renderer draws between the push and the pop. The
        // renderer must leave the pose stack balanced.
        gui.m_280168_().m_85836_();
        gui.m_280168_().m_252880_(0, 0, zOffset);
        renderer.run();
        gui.m_280168_().m_85849_();
    }
    
    // ════════════════════════════════════════════════════════════════
    // 进度环绘制（点阵环形）
    // ════════════════════════════════════════════════════════════════
    
    /**
     * 以点阵绘制环形进度条（从 12 点钟位置开始顺时针）。
     *
     * <p>每个点是一个纯色方块。</p>
     *
     * @param gui        渲染上下文
     * @param centerX    圆心 X
     * @param centerY    圆心 Y
     * @param 半径         进度环半径（像素）
     * @param progress   进度比例 0.0~1.0
     * @param 点尺寸       每个点方块边长（像素）
     * @param color      ARGB 颜色
     */
    public static void 绘制环形进度(GuiGraphics gui,
                                    float centerX, float centerY, float 半径,
                                    float progress, int 点尺寸, int color) {
        // Progress is clamped to 0..1. Zero progress or a non-positive radius returns before
        // anything is drawn.
        float p = Math.max(0f, Math.min(1f, progress));
        if (p <= 0f || 半径 <= 0f) return;

        // 根据周长与点间距决定总点数，至少 12 个。
        int 总点数 = Math.max(12,
                (int) (2 * Math.PI * 半径 / Math.max(1f, 点尺寸 * 0.6f)));
        // The dot count is the circumference divided by 0.6 × 点尺寸 (at least 1), truncated, with a
        // minimum of 12. For example, radius 10 and size 4 give 62.83 / 2.4 → 26 dots, and
        // progress 0.5 draws 13 of them.
        int 要画的点数 = Math.round(总点数 * p);
        // Half the dot size is floored at 1 so that each square is roughly centered on its point.
        // With size 1, the dot sits one pixel up and left of the point.
        int 半边 = Math.max(1, 点尺寸 / 2);

        for (int i = 0; i < 要画的点数; i++) {
            // The angle starts at -π/2, the top of the circle. Because screen y grows downward,
            // increasing angles move clockwise.
            double 角度 = -Math.PI / 2 + 2 * Math.PI * i / 总点数;
            float px = centerX + (float) (Math.cos(角度) * 半径);
            float py = centerY + (float) (Math.sin(角度) * 半径);
            int x = Math.round(px) - 半边;
            int y = Math.round(py) - 半边;
            gui.m_280509_(x, y, x + 点尺寸, y + 点尺寸, color);
        }
    }
    
    /**
     * 绘制带轨道的环形进度。
     *
     * @param 前景色 前景进度色
     * @param 轨道色 背景轨道色（整圈绘制），透明度为 0 时不绘制
     */
    public static void 绘制环形进度带轨道(GuiGraphics gui, float centerX, float centerY, 
            float 半径, float progress, int 点尺寸, int 前景色, int 轨道色) {
        // The track is drawn first as a full ring, so the foreground dots land on top. Both calls
        // use the same radius and dot size, so the dot count and positions coincide and the
        // foreground exactly covers track dots.
        if ((轨道色 & 0xFF000000) != 0) {
            绘制环形进度(gui, centerX, centerY, 半径, 1.0f, 点尺寸, 轨道色);
        }
        绘制环形进度(gui, centerX, centerY, 半径, progress, 点尺寸, 前景色);
    }
}
