package com.v2t.puellamagi.api.calamity;

/** 易损值的放大范围。 */
public enum 易损放大范围 {
    /** 仅放大使用者来源的伤害。 */
    仅使用者来源,

    /** 放大所有伤害。 */
    所有伤害
}
