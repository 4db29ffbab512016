// Stand-in for Forge's IEntityAdditionalSpawnData (not Forge code): entities that send extra bytes with their spawn packet.
package net.minecraftforge.entity;

import net.minecraft.network.FriendlyByteBuf;

public interface IEntityAdditionalSpawnData {
    void writeSpawnData(FriendlyByteBuf buffer);

    void readSpawnData(FriendlyByteBuf additionalData);
}
