// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer (not Minecraft code): writes/reads/copies one synced value type.
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

public interface EntityDataSerializer<T> {
    void write(FriendlyByteBuf buf, T value);
    T read(FriendlyByteBuf buf);
}
