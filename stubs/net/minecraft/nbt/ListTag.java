// Stand-in for Minecraft's net.minecraft.nbt.ListTag (not Minecraft code): an NBT list backed by an ArrayList.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public ListTag() {}

    // Type id of the elements (0 when empty).
    public byte getElementType() { return list.isEmpty() ? TAG_END : list.get(0).getId(); }

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    /**
     * Here and in add, a tag of any type is accepted, unlike Minecraft, which throws when it
     * differs from the list's element type.
     */
    @Override public Tag set(int i, Tag t) { return list.set(i, t); }
    @Override public void add(int i, Tag t) { list.add(i, t); }
    @Override public Tag remove(int i) { return list.remove(i); }

    public CompoundTag m_128728_(int i) { // getCompound
        return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public String m_128778_(int i) { // getString
        return i >= 0 && i < list.size() ? list.get(i).getAsString() : "";
    }

    @Override public byte getId() { return TAG_LIST; }

    @Override public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }

    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(getElementType());
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    static ListTag readBody(DataInput in) throws IOException {
        byte type = in.readByte();
        int n = in.readInt();
        ListTag l = new ListTag();
        for (int i = 0; i < n; i++) l.add(Tag.read(type, in));
        return l;
    }

    @Override public String getAsString() { return list.toString(); }
}
