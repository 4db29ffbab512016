package com.v2t.puellamagi.system.ability.time.epitaph;

/**
 * 影响标记表 —— 录制影响的标记（录制时不另行采集，方块影响见方块变化帧）。
 */
public final class u5f71u54cdu6807u8bb0u8868 {
}
