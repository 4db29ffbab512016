// Stand-in for Minecraft's net.minecraft.client.renderer.LightTexture (not Minecraft code): packs block/sky light levels.
package net.minecraft.client.renderer;

public class LightTexture {
    /** pack: block light in bits 4-7, sky light in bits 20-23 */
    public static int m_109885_(int block, int sky) { return block << 4 | sky << 20; }
}
