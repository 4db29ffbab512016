// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage (not Minecraft code): named SavedData instances,
// kept in memory; save() writes dirty ones into an in-memory "disk" that later loads read back.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final Map<String, CompoundTag> disk;

    public DimensionDataStorage() { this(new HashMap<>()); }

    // Shares the saved tags with another storage (e.g. a reopened world).
    public DimensionDataStorage(Map<String, CompoundTag> disk) { this.disk = disk; }

    @SuppressWarnings("unchecked")
    public synchronized <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String id) { // computeIfAbsent
        SavedData d = cache.get(id);
        if (d == null) {
            CompoundTag saved = disk.get(id);
            d = saved != null ? load.apply(saved.m_128469_("data").m_6426_()) : create.get();
            cache.put(id, d);
        }
        return (T) d;
    }
}
