// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataAccessor (not Minecraft code): id + serializer of one synced entity value.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    private final int id;

    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) { this.id = id; }

    public int getId() { return id; }

    @Override public boolean equals(Object o) { return o instanceof EntityDataAccessor<?> a && a.id == id; }
    @Override public int hashCode() { return id; }
    @Override public String toString() { return "<entity data: " + id + ">"; }
}
