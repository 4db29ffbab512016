// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedData (not Minecraft code): world data saved to NBT when dirty.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    public abstract CompoundTag m_7176_(CompoundTag tag); // save

    public void m_77762_() { } // setDirty
}
