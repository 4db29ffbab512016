// Stand-in for Forge's registry implementation (not Forge code): an ordered two-way map of keys and values.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.*;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name) { this.name = name; }

    @Override public synchronized V getValue(ResourceLocation key) { return byKey.get(key); }
    @Override public synchronized ResourceLocation getKey(V value) { return byValue.get(value); }
    @Override public synchronized Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(new LinkedHashSet<>(byKey.keySet())); }
    @Override public synchronized Collection<V> getValues() { return List.copyOf(byKey.values()); }
    @Override public Iterator<V> iterator() { return getValues().iterator(); }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(value, "value");
        // The same key with the same object is accepted silently here, and registration never
        // closes, whereas Forge refuses new entries once its registries are frozen.
        V old = byKey.get(key);
        if (old != null && old != value) throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        byKey.put(key, value);
        byValue.put(value, key);
    }

    @Override public String toString() { return "Registry[" + name + "]"; }
}
