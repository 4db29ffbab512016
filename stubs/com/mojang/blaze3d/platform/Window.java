// Stand-in for blaze3d's com.mojang.blaze3d.platform.Window (not Minecraft code): a fixed 854x480 window at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width = 854, height = 480;
    private final double guiScale = 2.0;

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    /** guiScaledWidth */
    public int m_85445_() { return (int) Math.ceil(width / guiScale); }
    /** guiScaledHeight */
    public int m_85446_() { return (int) Math.ceil(height / guiScale); }
    public long m_85439_() { return 1L; } // getWindow
}
