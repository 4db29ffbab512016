package com.v2t.puellamagi.system.ability.time.epitaph;

/**
 * 影响记录 —— 录制对世界造成的影响（录制时不另行采集，方块影响见方块变化帧）。
 */
public final class u5f71u54cdu8bb0u5f55 {
}
