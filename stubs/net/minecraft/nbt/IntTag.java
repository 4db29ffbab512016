// Stand-in for Minecraft's net.minecraft.nbt.IntTag (not Minecraft code): an immutable int NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class IntTag implements NumericTag {
    private final int value;

    private IntTag(int value) { this.value = value; }

    /**
     * Makes a new tag on every call, unlike Minecraft, which hands out cached tags for a range of
     * small values.
     */
    public static IntTag valueOf(int value) { return new IntTag(value); }

    @Override public byte getId() { return TAG_INT; }
    @Override public IntTag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeInt(value); }
    @Override public Number getAsNumber() { return value; }
    @Override public boolean equals(Object o) { return o instanceof IntTag t && t.value == value; }
    @Override public int hashCode() { return Double.hashCode(value); }
    @Override public String toString() { return String.valueOf(value); }
}
