/*
 * Draws a player's face from their skin. When the client has no player info for that UUID, it
 * falls back to the default skin for the UUID.
 */
package com.v2t.puellamagi.client.gui.component;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

/**
 * GUI 玩家头像：按 UUID 绘制玩家皮肤的脸部。
 */
public final class GUI玩家头像 {

    private GUI玩家头像() {}

    /** 绘制 size×size 的脸部（含帽子层），外围 1 像素边框；透明度由调用方的着色器颜色决定。 */
    public static void 绘制带边框(GuiGraphics graphics, UUID uuid, int x, int y, int size, int 边框色) {
        // This rectangle reaches one pixel past the face on every side in the border colour. The
        // face drawn over it leaves only that one-pixel ring visible.
        graphics.m_280509_(x - 1, y - 1, x + size + 1, y + size + 1, 边框色);
        PlayerInfo 信息 = Minecraft.m_91087_().m_91403_().m_104949_(uuid);
        ResourceLocation 皮肤 = 信息 != null ? 信息.m_105337_() : DefaultPlayerSkin.m_118627_(uuid);
        // 64×64 皮肤中脸在 (8,8)，帽子层在 (40,8)，各 8×8
        graphics.m_280411_(皮肤, x, y, size, size, 8, 8, 8, 8, 64, 64);
        // Drawn second so the hat layer lies over the face.
        graphics.m_280411_(皮肤, x, y, size, size, 40, 8, 8, 8, 64, 64);
    }
}
