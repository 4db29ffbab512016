// Stand-in for brigadier's StringReader (not Mojang code): a cursor over the command text.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Reads command text through a cursor and parses numbers, restoring the cursor when parsing fails;
 * in this stub a number may also hold '+', 'e' or 'E', unlike brigadier, which takes only digits,
 * '.' and '-'.
 */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public StringReader(StringReader other) { this.string = other.string; this.cursor = other.cursor; }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead(int length) { return cursor + length <= string.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }

    private String readNumberText() {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '.' || peek() == '-' || peek() == '+' || peek() == 'e' || peek() == 'E')) skip();
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        String s = readNumberText();
        try { return Integer.parseInt(s); } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException(s.isEmpty() ? "Expected integer" : "Invalid integer '" + s + "'");
        }
    }

    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        String s = readNumberText();
        try { return Double.parseDouble(s); } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException(s.isEmpty() ? "Expected double" : "Invalid double '" + s + "'");
        }
    }
}
