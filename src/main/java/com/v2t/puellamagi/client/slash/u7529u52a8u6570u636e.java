/*
 * Carries the data of one swing as a single immutable value: a launch direction, two angles, and
 * the yaw and pitch at the swing's start and end. All fields are final and only have getters, so
 * values are fixed once built.
 */
package com.v2t.puellamagi.client.slash;

import net.minecraft.world.phys.Vec3;

/**
 * 甩动数据 — 发射方向、切割/划线角度以及起止朝向。
 */
public class u7529u52a8u6570u636e {

    private final Vec3 发射方向;
    private final float 切割角度;
    private final float 划线角度;
    private final float 起始Yaw;
    private final float 起始Pitch;
    private final float 结束Yaw;
    private final float 结束Pitch;

    /**
     * Values are stored exactly as given, with no range checks or normalisation, and the direction
     * vector is kept by reference.
     */
    public u7529u52a8u6570u636e(Vec3 发射方向, float 切割角度, float 划线角度,
                              float 起始Yaw, float 起始Pitch, float 结束Yaw, float 结束Pitch) {
        this.发射方向 = 发射方向;
        this.切割角度 = 切割角度;
        this.划线角度 = 划线角度;
        this.起始Yaw = 起始Yaw;
        this.起始Pitch = 起始Pitch;
        this.结束Yaw = 结束Yaw;
        this.结束Pitch = 结束Pitch;
    }

    public Vec3 获取发射方向() { return 发射方向; }
    public float 获取切割角度() { return 切割角度; }
    public float 获取划线角度() { return 划线角度; }
    public float 获取起始Yaw() { return 起始Yaw; }
    public float 获取起始Pitch() { return 起始Pitch; }
    public float 获取结束Yaw() { return 结束Yaw; }
    public float 获取结束Pitch() { return 结束Pitch; }
}
