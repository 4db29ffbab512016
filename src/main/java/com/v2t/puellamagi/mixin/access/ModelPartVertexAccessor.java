/*
 * A Mixin accessor that exposes the pos, u and v fields of ModelPart.Vertex as getters. Mixin
 * generates the bodies, so each @Accessor name must match its target field.
 */
package com.v2t.puellamagi.mixin.access;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** ModelPart.Vertex 的位置与 UV 访问器（模型部件读取器按此读取顶点）。 */
@Mixin(ModelPart.Vertex.class)
public interface ModelPartVertexAccessor {

    @Accessor("pos")
    Vector3f puella$getPos();

    @Accessor("u")
    float puella$getU();

    @Accessor("v")
    float puella$getV();
}
