// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers (not Minecraft code): the serializers of common value types.
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() { // FLOAT
        @Override public void write(FriendlyByteBuf b, Float v) { b.writeFloat(v); }
        @Override public Float read(FriendlyByteBuf b) { return b.readFloat(); }
    };
}
