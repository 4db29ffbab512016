/*
 * Holds a Forge config spec with three integer colour channels for the crosshair glow outline,
 * built once in the static initializer, and packs the current channel values into one 0xRRGGBB int
 * when asked.
 */
package com.v2t.puellamagi.core.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 客户端配置 · 准星发光轮廓的颜色。
 *
 * <p>默认暗红 {@code 0xC82828}。
 */
public class u5ba2u6237u7aefu914du7f6e {

    public static final ForgeConfigSpec SPEC;

    /** 准星发光颜色 · 红通道（0~255）。 */
    public static final ForgeConfigSpec.IntValue 准星发光颜色R;
    /** 准星发光颜色 · 绿通道（0~255）。 */
    public static final ForgeConfigSpec.IntValue 准星发光颜色G;
    /** 准星发光颜色 · 蓝通道（0~255）。 */
    public static final ForgeConfigSpec.IntValue 准星发光颜色B;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // All three keys sit under the crosshairGlow section, so their full paths are
        // crosshairGlow.colorR, colorG and colorB; the matching pop must come before build.
        builder.push("crosshairGlow");

        准星发光颜色R = builder.translation("config.puellamagi.client.crosshairGlow.colorR")
                .comment("准星发光轮廓颜色·红色分量（0~255）。默认暗红主题。")
                .defineInRange("colorR", 200, 0, 255);

        准星发光颜色G = builder.translation("config.puellamagi.client.crosshairGlow.colorG")
                .comment("准星发光轮廓颜色·绿色分量（0~255）。")
                .defineInRange("colorG", 40, 0, 255);

        准星发光颜色B = builder.translation("config.puellamagi.client.crosshairGlow.colorB")
                .comment("准星发光轮廓颜色·蓝色分量（0~255）。")
                .defineInRange("colorB", 40, 0, 255);

        builder.pop();
        SPEC = builder.build();
    }

    /** 取准星发光颜色，打包为 0xRRGGBB。 */
    public static int 获取准星发光颜色() {
        int r = 准星发光颜色R.get();
        int g = 准星发光颜色G.get();
        int b = 准星发光颜色B.get();
        // Each channel is held to 0–255 by its range, so the three land in separate bytes and the
        // OR never mixes them; the defaults 200, 40, 40 give 0xC80000 | 0x2800 | 0x28 = 0xC82828.
        return (r << 16) | (g << 8) | b;
    }

}
