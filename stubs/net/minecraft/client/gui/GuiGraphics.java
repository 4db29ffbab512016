// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (not Minecraft code): records every draw call as a line of text; pose() is a real PoseStack.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    /** e.g. "fill 0 0 10 10 #ff000000", "text 'hi' 2 3 #ffffffff", "blit tex 0 0 16 16" */
    public final List<String> calls = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;

    public GuiGraphics(Minecraft mc, MultiBufferSource.BufferSource buffers) { this.bufferSource = buffers; }

    /** pose */
    public PoseStack m_280168_() { return pose; }

    private static String hex(int argb) { return String.format("#%08x", argb); }

    /** fill (corners in any order) */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        calls.add("fill " + Math.min(x1, x2) + " " + Math.min(y1, y2) + " " + Math.max(x1, x2) + " " + Math.max(y1, y2) + " " + hex(argb));
    }

    private int text(Font font, String s, int x, int y, int color, boolean shadow) {
        calls.add("text '" + s + "' " + x + " " + y + " " + hex(color) + (shadow ? " shadow" : ""));
        return x + font.m_92895_(s) + (shadow ? 1 : 0);
    }

    /** drawString(String) → end x */
    public int m_280056_(Font font, String s, int x, int y, int color, boolean shadow) { return text(font, s, x, y, color, shadow); }
    /** drawString(Component) with shadow */
    public int m_280430_(Font font, Component c, int x, int y, int color) { return text(font, c.getString(), x, y, color, true); }
    /** drawString(Component) */
    public int m_280614_(Font font, Component c, int x, int y, int color, boolean shadow) { return text(font, c.getString(), x, y, color, shadow); }
    /** drawString(FormattedCharSequence) with shadow */
    public int m_280648_(Font font, FormattedCharSequence s, int x, int y, int color) { return text(font, s.text(), x, y, color, true); }

    /** blit: region (u,v,uW,vH) of a texW×texH texture stretched to w×h at x,y */
    public void m_280411_(ResourceLocation tex, int x, int y, int w, int h, float u, float v, int uW, int vH, int texW, int texH) {
        calls.add("blit " + tex + " " + x + " " + y + " " + w + " " + h + " uv " + u + " " + v + " " + uW + " " + vH + " of " + texW + "x" + texH);
    }
    /** blit: w×h region from (u,v) of a texW×texH texture at x,y */
    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        m_280411_(tex, x, y, w, h, u, v, w, h, texW, texH);
    }

    public void flush() { bufferSource.endBatch(); }
}
