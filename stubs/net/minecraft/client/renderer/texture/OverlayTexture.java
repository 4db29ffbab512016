// Stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture (not Minecraft code): packed overlay coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** NO_OVERLAY: u 0, v 10 */
    public static final int f_118083_ = pack(0, 10);

    public static int pack(int u, int v) { return u | v << 16; }
}
