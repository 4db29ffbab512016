// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers (not Minecraft code): the serializers of common value types.
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

public final class EntityDataSerializers {
    private EntityDataSerializers() {}

    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() { // FLOAT
        @Override public void write(FriendlyByteBuf b, Float v) { b.writeFloat(v); }
        @Override public Float read(FriendlyByteBuf b) { return b.readFloat(); }
    };
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {
        @Override public void write(FriendlyByteBuf b, Integer v) { b.m_130130_(v); }
        @Override public Integer read(FriendlyByteBuf b) { return b.m_130242_(); }
    };
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {
        @Override public void write(FriendlyByteBuf b, Boolean v) { b.writeBoolean(v); }
        @Override public Boolean read(FriendlyByteBuf b) { return b.readBoolean(); }
    };
    public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>() {
        @Override public void write(FriendlyByteBuf b, String v) { b.m_130070_(v); }
        @Override public String read(FriendlyByteBuf b) { return b.m_130277_(); }
    };
}
