package com.v2t.puellamagi.system.replay.input;

/**
 * 输入归属分类枚举 — 运行时判定，不持久化。
 * <ul>
 *   <li>{@link #戏内}：影响游戏世界的输入（移动、背包操作等）</li>
 *   <li>{@link #戏外}：UI 控制类输入（聊天、界面操作等）</li>
 * </ul>
 */
public enum u8f93u5165u5f52u5c5e {
    /** 影响游戏世界的输入 */
    戏内,
    /** UI控制类输入 */
    戏外
}
