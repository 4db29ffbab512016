// Stand-in for blaze3d's com.mojang.blaze3d.vertex.Tesselator (not Minecraft code): one shared BufferBuilder; end() records the batch as drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class Tesselator {
    private static Tesselator instance;
    private final BufferBuilder builder = new BufferBuilder();
    /** Each ended batch: its mode and vertices (the host may clear it). */
    public final List<String> drawnModes = new ArrayList<>();
    public final List<List<float[]>> drawn = new ArrayList<>();

    /** getInstance */
    public static synchronized Tesselator m_85913_() { if (instance == null) instance = new Tesselator(); return instance; }
    /** getBuilder */
    public BufferBuilder m_85915_() { return builder; }
    /** end: "draws" the current batch */
    public void m_85914_() { drawnModes.add(String.valueOf(builder.mode())); drawn.add(builder.end()); }
}
