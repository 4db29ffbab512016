// Stand-in for Minecraft's net.minecraft.client.gui.Font (not Minecraft code): a fixed-width font, 6 px per character, 9 px lines.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    /** lineHeight */
    public final int f_92710_ = 9;

    /** width of text */
    public int m_92852_(FormattedText text) { return m_92895_(text.getString()); }
    /** width of a string */
    public int m_92895_(String s) { return s == null ? 0 : s.length() * CHAR_WIDTH; }

    /** split: wraps at spaces (a too-long word is cut) so each line fits maxWidth; '\n' breaks too */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> out = new ArrayList<>();
        int maxChars = Math.max(1, maxWidth / CHAR_WIDTH);
        for (String para : text.getString().split("\n", -1)) {
            String rest = para;
            while (rest.length() > maxChars) {
                int cut = rest.lastIndexOf(' ', maxChars);
                if (cut <= 0) cut = maxChars;
                out.add(FormattedCharSequence.of(rest.substring(0, cut)));
                rest = rest.substring(cut).stripLeading();
            }
            out.add(FormattedCharSequence.of(rest));
        }
        return out;
    }
}
