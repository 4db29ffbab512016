// Stand-in for Minecraft's net.minecraft.nbt.ByteArrayTag (not Minecraft code): a byte array NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class ByteArrayTag implements Tag {
    private final byte[] data;

    /**
     * Copies the array here and on read, unlike Minecraft, which keeps and returns the caller's
     * own array.
     */
    public ByteArrayTag(byte[] data) { this.data = data.clone(); }

    public byte[] getAsByteArray() { return data.clone(); }

    @Override public byte getId() { return TAG_BYTE_ARRAY; }
    @Override public ByteArrayTag m_6426_() { return new ByteArrayTag(data); }
    @Override public void write(DataOutput out) throws IOException { out.writeInt(data.length); out.write(data); }
    @Override public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    @Override public String toString() { return "[B;" + data.length + " bytes]"; }
}
