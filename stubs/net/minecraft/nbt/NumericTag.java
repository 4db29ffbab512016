// Stand-in for Minecraft's net.minecraft.nbt.NumericTag (not Minecraft code): a numeric NBT value.
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    Number getAsNumber();
}
