// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence (not Minecraft code): a line of display text (here: its plain string).
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();

    static FormattedCharSequence of(String s) { return () -> s; }
}
