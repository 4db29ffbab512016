/*
 * An immutable value holding x, y and z as doubles plus four float rotations.
 * u547du8fd0u4f4du7f6eu7f13u5b58 stores one per player.
 */
package com.v2t.puellamagi.system.ability.time.epitaph;

/**
 * 命运位置 —— 时删中玩家在录制中的位姿（观察者看到的位置）。
 */
public final class u547du8fd0u4f4du7f6e {

    public final double x, y, z;
    public final float yRot, xRot, yBodyRot, yHeadRot;

    public u547du8fd0u4f4du7f6e(double x, double y, double z, float yRot, float xRot, float yBodyRot, float yHeadRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
        this.yBodyRot = yBodyRot;
        this.yHeadRot = yHeadRot;
    }
}
