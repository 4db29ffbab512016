/*
 * Replaces ModelPart.compile output with a stored polygon list while
 * u6b8bu7f3au6e32u67d3u4e0au4e0bu6587.是否接管中 reports a takeover. The injection looks up this part's
 * list through 查定型网格 and, if one exists, writes it as quads to the same VertexConsumer with the
 * caller's light, overlay and color. It then cancels the vanilla cube output. A part with no list
 * falls through to vanilla rendering.
 */
package com.v2t.puellamagi.mixin.destruction.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.v2t.puellamagi.client.destruction.u6b8bu7f3au591au8fb9u5f62;
import com.v2t.puellamagi.client.destruction.u6b8bu7f3au6e32u67d3u4e0au4e0bu6587;
import com.v2t.puellamagi.client.destruction.u6b8bu7f3au9876u70b9;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 【Compile 接管】
 * 任一 ModelPart 被渲染时，若处于瓦解接管上下文，则用残缺网格输出。
 */
@Mixin(ModelPart.class)
public abstract class RemnantModelPartMixin {

    /**
     * require = 0 lets the mixin apply even when this compile signature is not matched; in that
     * case no takeover ever happens.
     */
    @Inject(method = "compile(Lcom/mojang/blaze3d/vertex/PoseStack$Pose;"
            + "Lcom/mojang/blaze3d/vertex/VertexConsumer;IIFFFF)V",
            at = @At("HEAD"), cancellable = true, require = 0)
    private void puella$compileRemnant(PoseStack.Pose pose, VertexConsumer consumer,
                                       int packedLight, int packedOverlay,
                                       float red, float green, float blue, float alpha,
                                       CallbackInfo ci) {
        if (!u6b8bu7f3au6e32u67d3u4e0au4e0bu6587.是否接管中()) return;
        ModelPart self = (ModelPart) (Object) this;
        List<u6b8bu7f3au591au8fb9u5f62> 定型 = u6b8bu7f3au6e32u67d3u4e0au4e0bu6587.查定型网格(self);
        if (定型 == null) return;   // 不在蓝图：放行原版
        // An empty list still reaches ci.cancel, so the part draws nothing at all. A null list
        // instead keeps the vanilla cubes.
        if (!定型.isEmpty()) {
            puella$输出定型网格(定型, pose, consumer, packedLight, packedOverlay,
                    red, green, blue, alpha);
        }
        ci.cancel();
    }

    /** 将定型网格的 quads 按原版顶点格式输出。 */
    private static void puella$输出定型网格(List<u6b8bu7f3au591au8fb9u5f62> 定型,
                                          PoseStack.Pose pose, VertexConsumer consumer,
                                          int packedLight, int packedOverlay,
                                          float red, float green, float blue, float alpha) {
        Matrix4f 位置矩阵 = pose.m_252922_();
        Matrix3f 法线矩阵 = pose.m_252943_();
        for (u6b8bu7f3au591au8fb9u5f62 多边形 : 定型) {
            // The normal is copied before it is transformed, so 多边形.法线 itself is left unchanged.
            // It is computed once per polygon and shared by every vertex of that polygon's quads.
            Vector3f n = new Vector3f(多边形.法线);
            法线矩阵.transform(n);          // 法线变换到模型姿态系
            float nx = n.x, ny = n.y, nz = n.z;
            for (u6b8bu7f3au9876u70b9[] quad : 多边形.转换为Quad列表()) {
                for (u6b8bu7f3au9876u70b9 顶 : quad) {
                    // Each vertex becomes a homogeneous point with w = 1 so that the pose matrix's
                    // translation applies. The 3x3 normal matrix has no translation part.
                    Vector4f p = 位置矩阵.transform(
                            new Vector4f(顶.x, 顶.y, 顶.z, 1F));
                    // The arguments follow the bulk vertex call's order, in which packedOverlay
                    // comes before packedLight.
                    consumer.m_5954_(p.x, p.y, p.z, red, green, blue, alpha,
                            顶.u, 顶.v, packedOverlay, packedLight, nx, ny, nz);
                }
            }
        }
    }
}
