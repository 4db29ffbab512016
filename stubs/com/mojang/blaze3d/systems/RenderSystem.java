// Stand-in for blaze3d's com.mojang.blaze3d.systems.RenderSystem (not Minecraft code): keeps the render state the mod sets; nothing is drawn.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;

public final class RenderSystem {
    public static final float[] shaderColor = {1f, 1f, 1f, 1f};
    /** Every state call in order, e.g. "enableBlend" (the host may clear it). */
    public static final List<String> CALLS = new ArrayList<>();

    public static void enableBlend() { CALLS.add("enableBlend"); }
    public static void disableBlend() { CALLS.add("disableBlend"); }
    public static void defaultBlendFunc() { CALLS.add("defaultBlendFunc"); }
    public static void enableDepthTest() { CALLS.add("enableDepthTest"); }
    public static void disableDepthTest() { CALLS.add("disableDepthTest"); }
    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
        CALLS.add("setShaderColor " + r + " " + g + " " + b + " " + a);
    }
    public static void setShader(Supplier<ShaderInstance> s) { CALLS.add("setShader"); }
    public static void lineWidth(float w) { CALLS.add("lineWidth " + w); }
}
