// Stand-in for Minecraft's net.minecraft.client.model.HumanoidModel (not Minecraft code): head, body, arms and legs as boxes of the usual humanoid sizes.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    /**
     * There is no hat part: the constructor never reads a "hat" child and rendering skips it,
     * unlike Minecraft's HumanoidModel, which has one over the head.
     */
    public final ModelPart head, body, rightArm, leftArm, rightLeg, leftLeg;

    public HumanoidModel(ModelPart root) {
        head = root.getChild("head"); body = root.getChild("body");
        rightArm = root.getChild("right_arm"); leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg"); leftLeg = root.getChild("left_leg");
    }

    /** Builds the humanoid tree (pixels, y down from the neck; texture 64×64). */
    public static ModelPart createRoot() {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        parts.put("head", part(0, 0, -4, -8, -4, 8, 8, 8, PartPose.m_171419_(0, 0, 0)));
        parts.put("body", part(16, 16, -4, 0, -2, 8, 12, 4, PartPose.m_171419_(0, 0, 0)));
        parts.put("right_arm", part(40, 16, -3, -2, -2, 4, 12, 4, PartPose.m_171419_(-5, 2, 0)));
        parts.put("left_arm", part(32, 48, -1, -2, -2, 4, 12, 4, PartPose.m_171419_(5, 2, 0)));
        parts.put("right_leg", part(0, 16, -2, 0, -2, 4, 12, 4, PartPose.m_171419_(-1.9f, 12, 0)));
        parts.put("left_leg", part(16, 48, -2, 0, -2, 4, 12, 4, PartPose.m_171419_(1.9f, 12, 0)));
        return new ModelPart(List.of(), parts);
    }

    private static ModelPart part(int u, int v, float x, float y, float z, float w, float h, float d, PartPose pose) {
        ModelPart p = new ModelPart(List.of(new ModelPart.Cube(u, v, x, y, z, w, h, d, 64, 64)), Map.of());
        p.setInitialPose(pose);
        p.loadPose(pose);
        return p;
    }

    /** Head follows the look angles; arms and legs swing with the walk. */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only look and walk swing are posed here; Minecraft's version also poses crouching,
        // riding, attacks and held items.
        head.yRot = (float) Math.toRadians(netHeadYaw);
        head.xRot = (float) Math.toRadians(headPitch);
        float swing = (float) Math.cos(limbSwing * 0.6662f) * limbSwingAmount;
        rightArm.xRot = swing; leftArm.xRot = -swing;
        rightLeg.xRot = -swing * 1.4f; leftLeg.xRot = swing * 1.4f;
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer out, int light, int overlay, float r, float g, float b, float a) {
        for (ModelPart p : List.of(head, body, rightArm, leftArm, rightLeg, leftLeg)) p.render(pose, out, light, overlay, r, g, b, a);
    }
}
