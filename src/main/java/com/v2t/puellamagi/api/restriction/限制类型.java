package com.v2t.puellamagi.api.restriction;

/**
 * 行动限制类型
 */
public enum 限制类型 {
    /** 释放技能 */
    释放技能
}
