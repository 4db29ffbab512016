package com.v2t.puellamagi.api.calamity;

/** 易损值的放大范围。 */
public enum u6613u635fu653eu5927u8303u56f4 {
    /** 仅放大使用者来源的伤害。 */
    仅使用者来源,

    /** 放大所有伤害。 */
    所有伤害
}
