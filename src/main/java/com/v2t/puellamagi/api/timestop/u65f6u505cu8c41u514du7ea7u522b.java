/*
 * Time-stop exemption levels, each carrying a frozen flag. Of the three levels, only 完全豁免 leaves a
 * player unfrozen.
 */
package com.v2t.puellamagi.api.timestop;

/**
 * 时停豁免级别。
 */
public enum u65f6u505cu8c41u514du7ea7u522b {

    /** 被时停冻结 */
    无豁免(true),

    /** 能看见停止的时间，身体仍被冻结 */
    视觉豁免(true),

    /** 完全不受时停影响 */
    完全豁免(false);

    private final boolean 冻结;

    u65f6u505cu8c41u514du7ea7u522b(boolean 冻结) {
        this.冻结 = 冻结;
    }

    /** 该级别的玩家是否被冻结 */
    public boolean 需要冻结() {
        return 冻结;
    }
}
