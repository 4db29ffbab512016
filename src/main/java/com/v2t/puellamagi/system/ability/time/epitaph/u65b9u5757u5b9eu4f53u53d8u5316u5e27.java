/*
 * Holds nothing, and its private constructor blocks outside instantiation.
 */
package com.v2t.puellamagi.system.ability.time.epitaph;

/**
 * 方块实体变化帧 —— 录制不采集方块实体变化，此类只作合并录制数据中的列表元素类型。
 */
public final class u65b9u5757u5b9eu4f53u53d8u5316u5e27 {

    private u65b9u5757u5b9eu4f53u53d8u5316u5e27() {}
}
