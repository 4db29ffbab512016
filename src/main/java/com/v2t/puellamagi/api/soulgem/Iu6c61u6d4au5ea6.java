package com.v2t.puellamagi.api.soulgem;

/**
 * 污浊度能力（Capability 类型）。
 */
public interface Iu6c61u6d4au5ea6 {
}
