// Stand-in for brigadier's StringReader (not Mojang code): a cursor over the command text.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public StringReader(StringReader other) { this.string = other.string; this.cursor = other.cursor; }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public int getRemainingLength() { return string.length() - cursor; }
    public String getRemaining() { return string.substring(cursor); }
    public String getRead() { return string.substring(0, cursor); }
    public boolean canRead(int length) { return cursor + length <= string.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return string.charAt(cursor); }
    public char peek(int offset) { return string.charAt(cursor + offset); }
    public char read() { return string.charAt(cursor++); }
    public void skip() { cursor++; }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) skip();
    }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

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

    public long readLong() throws CommandSyntaxException {
        int start = cursor;
        String s = readNumberText();
        try { return Long.parseLong(s); } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException(s.isEmpty() ? "Expected long" : "Invalid long '" + s + "'");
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

    public float readFloat() throws CommandSyntaxException { return (float) readDouble(); }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) skip();
        return string.substring(start, cursor);
    }

    public String readQuotedString() throws CommandSyntaxException {
        if (!canRead()) return "";
        char quote = peek();
        if (quote != '"' && quote != '\'') throw new CommandSyntaxException("Expected quote to start a string");
        skip();
        StringBuilder sb = new StringBuilder();
        boolean escaped = false;
        while (canRead()) {
            char c = read();
            if (escaped) { sb.append(c); escaped = false; }
            else if (c == '\\') escaped = true;
            else if (c == quote) return sb.toString();
            else sb.append(c);
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }

    public String readString() throws CommandSyntaxException {
        if (!canRead()) return "";
        char c = peek();
        return c == '"' || c == '\'' ? readQuotedString() : readUnquotedString();
    }

    public boolean readBoolean() throws CommandSyntaxException {
        int start = cursor;
        String s = readString();
        if (s.equals("true")) return true;
        if (s.equals("false")) return false;
        cursor = start;
        throw new CommandSyntaxException(s.isEmpty() ? "Expected bool" : "Invalid bool, expected true or false but found '" + s + "'");
    }
}
