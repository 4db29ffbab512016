// Stand-in for Minecraft's net.minecraft.nbt.Tag (not Minecraft code): an NBT value with a type id, copy and binary form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0, TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6, TAG_BYTE_ARRAY = 7, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;

    byte getId();

    Tag m_6426_(); // copy

    void write(DataOutput out) throws IOException;

    default String getAsString() { return toString(); }

    // Reads the body of a tag of the given type id.
    static Tag read(byte id, DataInput in) throws IOException {
        switch (id) {
            case TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case TAG_INT: return IntTag.valueOf(in.readInt());
            case TAG_LONG: return LongTag.valueOf(in.readLong());
            case TAG_FLOAT: return FloatTag.m_128566_(in.readFloat());
            case TAG_DOUBLE: return DoubleTag.m_128500_(in.readDouble());
            case TAG_BYTE_ARRAY: { byte[] b = new byte[in.readInt()]; in.readFully(b); return new ByteArrayTag(b); }
            case TAG_STRING: return StringTag.m_129297_(in.readUTF());
            case TAG_LIST: return ListTag.readBody(in);
            case TAG_COMPOUND: return CompoundTag.readBody(in);
            case TAG_INT_ARRAY: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayTag(a); }
            default: throw new IOException("unknown tag type " + id);
        }
    }
}
