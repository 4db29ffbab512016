// Stand-in for blaze3d's com.mojang.blaze3d.vertex.PoseStack (not Minecraft code): a real stack of joml pose/normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.addLast(new Pose(new Matrix4f(), new Matrix3f())); }

    /** pushPose */
    public void m_85836_() { Pose p = stack.getLast(); stack.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal))); }
    /** popPose */
    public void m_85849_() { if (stack.size() <= 1) throw new IllegalStateException("pose stack underflow"); stack.removeLast(); }
    /** translate (double) */
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
    /** translate (float) */
    public void m_252880_(float x, float y, float z) { stack.getLast().pose.translate(x, y, z); }
    /** scale; the normal matrix takes the inverse scale so normals stay perpendicular */
    public void m_85841_(float x, float y, float z) {
        Pose p = stack.getLast();
        p.pose.scale(x, y, z);
        if (x != 0 && y != 0 && z != 0) p.normal.scale(1f / x, 1f / y, 1f / z);
    }
    /** Rotates both matrices (stand-in helper for model rendering). */
    public void mulPose(Quaternionf q) { Pose p = stack.getLast(); p.pose.rotate(q); p.normal.rotate(q); }
    /** last */
    public Pose m_85850_() { return stack.getLast(); }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;
        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }
        /** pose */
        public Matrix4f m_252922_() { return pose; }
        /** normal */
        public Matrix3f m_252943_() { return normal; }
    }
}
