/*
 * Builds resource locations under the mod's fixed namespace, and holds a record that pairs a
 * texture location with its pixel width and height.
 */
package com.v2t.puellamagi.util;

import net.minecraft.resources.ResourceLocation;

/**
 * 资源工具：本模组命名空间下的资源位置。
 */
public final class u8d44u6e90u5de5u5177 {

    public static final String 模组ID = "puellamagi";

    private u8d44u6e90u5de5u5177() {}

    /** puellamagi:路径 */
    public static ResourceLocation 本mod(String 路径) {
        return new ResourceLocation(模组ID, 路径);
    }

    /** 已加载的纹理：位置与像素尺寸。 */
    public record u7eb9u7406u4fe1u606f(ResourceLocation 路径, int 宽度, int 高度) {}
}
