/*
 * Builds translatable text components by prefixing a key with a fixed namespace path.
 */
package com.v2t.puellamagi.util;

import net.minecraft.network.chat.Component;

/**
 * 本地化工具：按约定前缀生成可翻译文本。
 */
public final class LocalizationUtil {

    private LocalizationUtil() {}

    /** 能力名：ability.puellamagi.&lt;id&gt; */
    public static Component 能力名(String id) {
        // The text is looked up by translation key on the client, so the key needs a matching
        // language entry.
        return Component.m_237115_("ability.puellamagi." + id);
    }

    /** 提示文本：tooltip.puellamagi.&lt;key&gt; */
    public static Component 提示(String key) {
        return Component.m_237115_("tooltip.puellamagi." + key);
    }
}
