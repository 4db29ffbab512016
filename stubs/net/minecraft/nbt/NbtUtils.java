// Stand-in for Minecraft's net.minecraft.nbt.NbtUtils (not Minecraft code): UUID <-> 4-int array tag.
package net.minecraft.nbt;

import java.util.UUID;

public final class NbtUtils {
    public static IntArrayTag m_129226_(UUID id) { // createUUID
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        return new IntArrayTag(new int[]{(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo});
    }

    public static UUID m_129233_(Tag tag) { // loadUUID
        if (!(tag instanceof IntArrayTag t) || t.getAsIntArray().length != 4)
            throw new IllegalArgumentException("expected a 4-int array for a UUID, got " + tag);
        int[] a = t.getAsIntArray();
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }
}
