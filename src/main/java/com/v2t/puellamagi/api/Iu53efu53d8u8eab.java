package com.v2t.puellamagi.api;

/**
 * 可变身能力（Capability 类型）。
 */
public interface Iu53efu53d8u8eab {
}
