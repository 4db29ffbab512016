/*
 * Converts between entity space and part-local space with JOML matrices. It builds the root model
 * transform, then appends each part's initial pose to an accumulated matrix. A cut plane moves
 * into a part's space through that matrix's inverse, and local points come back through the matrix
 * itself.
 */
package com.v2t.puellamagi.client.destruction;

import com.v2t.puellamagi.api.destruction.破坏切面;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * 模型部件空间变换计算器
 *
 * 在实体空间与部件本地空间之间换算点与平面。
 */
public final class u90e8u4ef6u7a7au95f4u6362u7b97u5668 {

    private u90e8u4ef6u7a7au95f4u6362u7b97u5668() {}

    /**
     * 起始变换矩阵（模型整体翻转与下移）
     * scale(-1,-1,1) + translate(0,-1.501,0)
     */
    public static Matrix4f 模型整体变换() {
        // JOML post-multiplies, so the translate acts in the already-flipped frame: the local
        // origin maps to (0, 1.501, 0).
        Matrix4f m = new Matrix4f();
        m.scale(-1, -1, 1);
        m.translate(0, -1.501f, 0);
        return m;
    }

    /**
     * 在累积矩阵中应用部件 initialPose 的变换（原始模型姿态）
     * 顺序：translate(x/16, y/16, z/16) * rotZ * rotY * rotX
     *
     * @param 累积 渲染变换链累积矩阵（就地修改）
     * @param pose 部件 PartPose
     */
    public static void 应用initialPose(Matrix4f 累积, PartPose pose) {
        // 顺序：translate → rotateZ → rotateY → rotateX
        累积.translate(pose.f_171405_ / 16.0f, pose.f_171406_ / 16.0f, pose.f_171407_ / 16.0f);
        // Zero angles are skipped. Because of post-multiplication, a point is rotated about X
        // first, then Y, then Z, and finally translated. The translation divides the first three
        // pose fields by 16.
        if (pose.f_171410_ != 0) 累积.rotateZ(pose.f_171410_);
        if (pose.f_171409_ != 0) 累积.rotateY(pose.f_171409_);
        if (pose.f_171408_ != 0) 累积.rotateX(pose.f_171408_);
    }

    /**
     * 切面平面转部件本地空间
     *
     * 将切面的平面点与「平面点 + 法线」两点乘以累积矩阵的逆，
     * 由变换后的两点重新求出部件空间中的法线（归一化）与平面常数 D。
     *
     * @param 切面 平面在实体空间的定义
     * @param 部件累积矩阵 从变换起点到该部件的累积矩阵
     * @return 部件空间平面 (法线方向 + D)
     */
    public static u90e8u4ef6u7a7au95f4u5e73u9762 切面转部件空间(破坏切面 切面, Matrix4f 部件累积矩阵) {
        // The matrix is copied before inverting, so the caller's accumulated matrix is not
        // changed.
        Matrix4f 逆 = new Matrix4f(部件累积矩阵).invert();

        Vec3 e点 = 切面.本地平面点();
        Vec3 e法 = 切面.本地平面法线();

        // The normal is taken as the difference of two transformed points. Example: under
        // scale(−1,−1,1) alone, the normal (0,1,0) becomes (0,−1,0).
        Vector4f p0 = 逆.transform(new Vector4f(
            (float) e点.f_82479_, (float) e点.f_82480_, (float) e点.f_82481_, 1.0f));
        Vector4f p1 = 逆.transform(new Vector4f(
            (float) (e点.f_82479_ + e法.f_82479_),
            (float) (e点.f_82480_ + e法.f_82480_),
            (float) (e点.f_82481_ + e法.f_82481_), 1.0f));

        Vector3f n = new Vector3f(p1.x - p0.x, p1.y - p0.y, p1.z - p0.z);
        // A zero-length result is left unnormalized.
        if (n.lengthSquared() > 1e-12f) n.normalize();
        // This D puts p0 on the plane, since n·p0 + D = 0.
        float D = -(n.x * p0.x + n.y * p0.y + n.z * p0.z);
        return new u90e8u4ef6u7a7au95f4u5e73u9762(n, D);
    }

    /**
     * 部件本地空间点转实体渲染空间
     */
    public static Vec3 部件点转实体空间(float x, float y, float z, Matrix4f 部件累积矩阵) {
        // w = 1 makes the translation part apply; the resulting w is ignored.
        Vector4f p = 部件累积矩阵.transform(new Vector4f(x, y, z, 1.0f));
        return new Vec3(p.x, p.y, p.z);
    }

    /**
     * 部件空间平面定义：n·p + D ≥ 0 为保留侧。
     */
    public record u90e8u4ef6u7a7au95f4u5e73u9762(Vector3f 本地法线, float D) {}
}
