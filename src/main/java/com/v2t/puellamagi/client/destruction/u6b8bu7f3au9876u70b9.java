/*
 * Immutable vertex holding a position in part-local space and a UV pair, with linear interpolation
 * used to place clip crossings.
 */
package com.v2t.puellamagi.client.destruction;

/**
 * 几何原语"残缺顶点"
 *
 * 顶点按部件本地空间存放，含UV。
 * 用于多平面裁剪过程中的顶点存取。
 *
 * 本类为纯数据，无 MC 依赖。
 */
public final class u6b8bu7f3au9876u70b9 {

    public final float x, y, z;
    public final float u, v;

    public u6b8bu7f3au9876u70b9(float x, float y, float z, float u, float v) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.u = u;
        this.v = v;
    }

    /** 取两点间的线性插值（含UV插值） */
    public u6b8bu7f3au9876u70b9 插值(u6b8bu7f3au9876u70b9 另一个, float t) {
        // t = 0 gives this vertex and t = 1 gives the other. The same t drives the UV, so the
        // texture stays aligned along a cut edge.
        return new u6b8bu7f3au9876u70b9(
            x + t * (另一个.x - x),
            y + t * (另一个.y - y),
            z + t * (另一个.z - z),
            u + t * (另一个.u - u),
            v + t * (另一个.v - v)
        );
    }

    @Override
    public String toString() {
        return String.format("残缺顶点[pos=(%.3f,%.3f,%.3f), uv=(%.3f,%.3f)]", x, y, z, u, v);
    }
}
