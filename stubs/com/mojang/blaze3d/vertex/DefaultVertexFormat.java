// Stand-in for blaze3d's com.mojang.blaze3d.vertex.DefaultVertexFormat (not Minecraft code): the few vertex layouts used.
package com.mojang.blaze3d.vertex;

import java.util.List;

public final class DefaultVertexFormat {
    /** POSITION_COLOR */
    public static final VertexFormat f_85815_ = new VertexFormat("position_color", List.of("Position", "Color"));
    public static final VertexFormat BLOCK = new VertexFormat("block", List.of("Position", "Color", "UV0", "UV2", "Normal"));
    public static final VertexFormat NEW_ENTITY = new VertexFormat("new_entity", List.of("Position", "Color", "UV0", "UV1", "UV2", "Normal"));
}
