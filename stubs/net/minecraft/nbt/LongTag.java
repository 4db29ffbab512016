// Stand-in for Minecraft's net.minecraft.nbt.LongTag (not Minecraft code): an immutable long NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class LongTag implements NumericTag {
    private final long value;

    private LongTag(long value) { this.value = value; }

    /**
     * Makes a new tag on every call, unlike Minecraft, which hands out cached tags for a range of
     * small values.
     */
    public static LongTag valueOf(long value) { return new LongTag(value); }

    @Override public byte getId() { return TAG_LONG; }
    @Override public LongTag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeLong(value); }
    @Override public Number getAsNumber() { return value; }
    @Override public boolean equals(Object o) { return o instanceof LongTag t && t.value == value; }
    @Override public int hashCode() { return Double.hashCode(value); }
    @Override public String toString() { return String.valueOf(value); }
}
