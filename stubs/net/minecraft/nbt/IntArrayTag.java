// Stand-in for Minecraft's net.minecraft.nbt.IntArrayTag (not Minecraft code): an int array NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class IntArrayTag implements Tag {
    private final int[] data;

    /**
     * Copies the array here and on read, unlike Minecraft, which keeps and returns the caller's
     * own array.
     */
    public IntArrayTag(int[] data) { this.data = data.clone(); }

    public int[] getAsIntArray() { return data.clone(); }

    @Override public byte getId() { return TAG_INT_ARRAY; }
    @Override public IntArrayTag m_6426_() { return new IntArrayTag(data); }
    @Override public void write(DataOutput out) throws IOException { out.writeInt(data.length); for (int v : data) out.writeInt(v); }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    @Override public String toString() { return Arrays.toString(data); }
}
