// Stand-in for blaze3d's com.mojang.blaze3d.vertex.VertexFormat (not Minecraft code): a named vertex layout (identity equality).
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
    private final String name;
    private final List<String> elements;

    public VertexFormat(String name, List<String> elements) { this.name = name; this.elements = List.copyOf(elements); }

    @Override public String toString() { return "VertexFormat[" + name + "]"; }

    public enum Mode {
        LINES(2), LINE_STRIP(2), DEBUG_LINES(2), DEBUG_LINE_STRIP(2), TRIANGLES(3), TRIANGLE_STRIP(3), TRIANGLE_FAN(3), QUADS(4);
        Mode(int n) { }
    }
}
