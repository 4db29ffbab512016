// Stand-in for Minecraft's net.minecraft.util.Mth (not Minecraft code): small math helpers.
package net.minecraft.util;

public final class Mth {
    public static int m_14107_(double v) { return (int) Math.floor(v); } // floor

    public static float m_14177_(float deg) { // wrapDegrees into [-180, 180)
        float d = deg % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }
}
