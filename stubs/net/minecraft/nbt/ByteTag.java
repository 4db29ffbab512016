// Stand-in for Minecraft's net.minecraft.nbt.ByteTag (not Minecraft code): an immutable byte NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag implements NumericTag {
    private final byte value;

    private ByteTag(byte value) { this.value = value; }

    /**
     * Makes a new tag on every call, unlike Minecraft, which hands out cached tags for every byte
     * value.
     */
    public static ByteTag valueOf(byte value) { return new ByteTag(value); }

    @Override public byte getId() { return TAG_BYTE; }
    @Override public ByteTag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeByte(value); }
    @Override public Number getAsNumber() { return value; }
    @Override public boolean equals(Object o) { return o instanceof ByteTag t && t.value == value; }
    @Override public int hashCode() { return Double.hashCode(value); }
    @Override public String toString() { return String.valueOf(value); }
}
