// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag (not Minecraft code): a string-keyed NBT map (insertion ordered).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Keeps keys in insertion order, unlike Minecraft, whose CompoundTag uses a HashMap with no
     * fixed key order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {}

    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); } // put

    public Tag get(String key) { return tags.get(key); }
    public boolean m_128441_(String key) { return tags.containsKey(key); } // contains
    public boolean isEmpty() { return tags.isEmpty(); }

    private Number num(String key) { return tags.get(key) instanceof NumericTag n ? n.getAsNumber() : 0; }

    public void putByte(String key, byte v) { put0(key, ByteTag.valueOf(v)); }
    public byte getByte(String key) { return num(key).byteValue(); }
    public void putInt(String key, int v) { put0(key, IntTag.valueOf(v)); }
    public int getInt(String key) { return num(key).intValue(); }
    public void m_128356_(String key, long v) { put0(key, LongTag.valueOf(v)); } // putLong
    public long m_128454_(String key) { return num(key).longValue(); } // getLong
    public void m_128350_(String key, float v) { put0(key, FloatTag.m_128566_(v)); } // putFloat
    public float m_128457_(String key) { return num(key).floatValue(); } // getFloat
    public void m_128347_(String key, double v) { put0(key, DoubleTag.m_128500_(v)); } // putDouble
    public double m_128459_(String key) { return num(key).doubleValue(); } // getDouble
    public void m_128379_(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); } // putBoolean
    public boolean m_128471_(String key) { return getByte(key) != 0; } // getBoolean
    public void m_128359_(String key, String v) { put0(key, StringTag.m_129297_(v)); } // putString
    public String m_128461_(String key) { Tag t = tags.get(key); return t instanceof StringTag ? t.getAsString() : ""; } // getString
    public void m_128382_(String key, byte[] v) { put0(key, new ByteArrayTag(v)); } // putByteArray
    public byte[] m_128463_(String key) { return tags.get(key) instanceof ByteArrayTag b ? b.getAsByteArray() : new byte[0]; } // getByteArray
    public void m_128362_(String key, UUID id) { put0(key, NbtUtils.m_129226_(id)); } // putUUID
    public UUID m_128342_(String key) { return NbtUtils.m_129233_(tags.get(key)); } // getUUID
    public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4; } // hasUUID
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); } // getCompound

    public ListTag m_128437_(String key, int type) { // getList: the list when its elements have that type (or it is empty)
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type)) return l;
        return new ListTag();
    }

    private void put0(String key, Tag t) { tags.put(key, t); }

    @Override public byte getId() { return TAG_COMPOUND; }

    @Override public CompoundTag m_6426_() { // copy
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.m_6426_()));
        return c;
    }

    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    /**
     * Reads with no depth or size limit, unlike Minecraft, which rejects nesting past 512 levels
     * and data over its byte quota.
     */
    static CompoundTag readBody(DataInput in) throws IOException {
        CompoundTag c = new CompoundTag();
        byte type;
        while ((type = in.readByte()) != TAG_END) {
            String key = in.readUTF();
            c.tags.put(key, Tag.read(type, in));
        }
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints key=value pairs, unlike Minecraft, which prints SNBT text such as {a:1}.
     */
    @Override public String toString() { return tags.toString(); }
    public void m_128473_(String key) { tags.remove(key); } // remove
}
