// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (not Minecraft code): a component that can be appended to and coloured.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;   // literal text, or null
    private final String key;    // translation key, or null
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    private MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }

    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; } // append

    /**
     * The formatting argument is ignored and the component comes back unchanged, unlike Minecraft,
     * whose withStyle applies it to the style.
     */
    public MutableComponent m_130940_(ChatFormatting f) { return this; } // withStyle

    @Override public String contentsString() {
        if (key == null) return text;
        String pattern = Language.getInstance().getOrDefault(key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
        try { return args.length == 0 ? pattern : String.format(pattern, shown); } catch (IllegalFormatException e) { return pattern; }
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(contentsString());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    /**
     * Any two components with the same rendered string are equal here, unlike Minecraft, which
     * also compares style and siblings.
     */
    @Override public boolean equals(Object o) { return o instanceof Component c && c.getString().equals(getString()); }
    @Override public int hashCode() { return getString().hashCode(); }
    @Override public String toString() { return getString(); }
}
