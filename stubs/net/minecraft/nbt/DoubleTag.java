// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag (not Minecraft code): an immutable double NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class DoubleTag implements NumericTag {
    private final double value;

    private DoubleTag(double value) { this.value = value; }

    /**
     * Makes a new tag on every call, unlike Minecraft, which returns one shared tag for zero.
     */
    public static DoubleTag m_128500_(double value) { return new DoubleTag(value); }

    @Override public byte getId() { return TAG_DOUBLE; }
    @Override public DoubleTag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeDouble(value); }
    @Override public Number getAsNumber() { return value; }
    @Override public boolean equals(Object o) { return o instanceof DoubleTag t && t.value == value; }
    @Override public int hashCode() { return Double.hashCode(value); }
    @Override public String toString() { return String.valueOf(value); }
}
