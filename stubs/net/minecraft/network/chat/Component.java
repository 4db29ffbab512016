// Stand-in for Minecraft's net.minecraft.network.chat.Component (not Minecraft code): chat text (literal or translated) with siblings.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message, FormattedText {
    @Override String getString();

    // This part's own text, without siblings.
    String contentsString();

    static MutableComponent m_237113_(String text) { return MutableComponent.literal(text); } // literal
    static MutableComponent m_237119_() { return MutableComponent.literal(""); } // empty
    static MutableComponent m_237115_(String key) { return MutableComponent.translatable(key); } // translatable
    static MutableComponent m_237110_(String key, Object... args) { return MutableComponent.translatable(key, args); } // translatable
}
