// Stand-in for Minecraft's net.minecraft.nbt.StringTag (not Minecraft code): an immutable string NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Objects;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) { this.value = Objects.requireNonNull(value); }

    public static StringTag m_129297_(String value) { return new StringTag(value); } // valueOf

    @Override public byte getId() { return TAG_STRING; }
    @Override public StringTag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    @Override public String getAsString() { return value; }
    @Override public boolean equals(Object o) { return o instanceof StringTag t && t.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * Adds quotes without escaping anything inside, unlike Minecraft, which escapes quotes and
     * backslashes in the text.
     */
    @Override public String toString() { return '"' + value + '"'; }
}
