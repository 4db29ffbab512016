/*
 * This class has no fields or methods and cannot be instantiated.
 */
package com.v2t.puellamagi.system.replay.input;

/**
 * 录制前初始状态 —— 录制不另行采集（起点状态见玩家快照），此类只作合并录制数据中的表值类型。
 */
public final class u5f55u5236u521du59cbu72b6u6001 {

    private u5f55u5236u521du59cbu72b6u6001() {}
}
