/*
 * Two values, chosen per observer by u590du523bu5f15u64ce.观察者视图判定.
 */
package com.v2t.puellamagi.system.ability.time.epitaph;

/**
 * 世界线视图 —— 观察者看到的帧集合：命运线含时删中玩家，真实线不含。
 */
public enum u4e16u754cu7ebfu89c6u56fe {
    命运线,
    真实线
}
