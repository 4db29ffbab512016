// Stand-in for Minecraft's net.minecraft.nbt.FloatTag (not Minecraft code): an immutable float NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class FloatTag implements NumericTag {
    private final float value;

    private FloatTag(float value) { this.value = value; }

    /**
     * Makes a new tag on every call, unlike Minecraft, which returns one shared tag for zero.
     */
    public static FloatTag m_128566_(float value) { return new FloatTag(value); }

    @Override public byte getId() { return TAG_FLOAT; }
    @Override public FloatTag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeFloat(value); }
    @Override public Number getAsNumber() { return value; }
    @Override public boolean equals(Object o) { return o instanceof FloatTag t && t.value == value; }
    @Override public int hashCode() { return Double.hashCode(value); }
    @Override public String toString() { return String.valueOf(value); }
}
