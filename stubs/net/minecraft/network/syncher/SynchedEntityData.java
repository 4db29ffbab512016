// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData (not Minecraft code): an entity's typed data values with dirty flags.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new LinkedHashMap<>();
    private final Map<Integer, Boolean> dirty = new LinkedHashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    // Ids count on from the closest superclass that already defined some, so subclasses do not clash.
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) { // defineId
        int id = 0;
        for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass())
            if (NEXT_ID.containsKey(c)) { id = NEXT_ID.get(c); break; }
        id = Math.max(id, NEXT_ID.getOrDefault(owner, 0));
        NEXT_ID.put(owner, id + 1);
        return new EntityDataAccessor<>(id, serializer);
    }

    /**
     * This stub checks only for duplicate ids; Minecraft also throws for ids above 254 and for
     * unregistered serializers.
     */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { // define
        if (values.containsKey(key.getId())) throw new IllegalArgumentException("Duplicate id value for " + key.getId() + " in " + entity.getClass().getName());
        values.put(key.getId(), value);
        dirty.put(key.getId(), false);
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { // set
        check(key);
        if (!Objects.equals(values.get(key.getId()), value)) {
            values.put(key.getId(), value);
            dirty.put(key.getId(), true);
            entity.onSyncedDataUpdated(key);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { check(key); return (T) values.get(key.getId()); } // get

    private void check(EntityDataAccessor<?> key) {
        if (!values.containsKey(key.getId())) throw new IllegalArgumentException("Unknown data id " + key.getId() + " for " + entity.getClass().getName());
    }
}
