// Stand-in for Minecraft's net.minecraft.core.Registry (not Minecraft code): keyed entries, filled by a loader on demand.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> entries = new LinkedHashMap<>();
    private final Function<ResourceLocation, T> loader; // finds entries not registered yet (null result = absent)

    public Registry(ResourceKey<? extends Registry<T>> key, Function<ResourceLocation, T> loader) {
        this.key = key;
        this.loader = loader;
    }

    /**
     * A repeated key replaces the entry, unlike Minecraft, which rejects duplicates.
     */
    public synchronized Holder.Reference<T> register(ResourceKey<T> k, T value) {
        Holder.Reference<T> ref = new Holder.Reference<>(k, value);
        entries.put(k.m_135782_(), ref);
        return ref;
    }

    public synchronized Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) {
        Holder.Reference<T> ref = entries.get(k.m_135782_());
        // Unknown keys are loaded and registered here, unlike Minecraft, where lookups add
        // nothing.
        if (ref == null && loader != null) {
            T v = loader.apply(k.m_135782_());
            if (v != null) ref = register(k, v);
        }
        return Optional.ofNullable(ref);
    }

    public Holder.Reference<T> m_246971_(ResourceKey<T> k) { // getHolderOrThrow
        return getHolder(k).orElseThrow(() -> new IllegalStateException("Missing key in " + key.m_135782_() + ": " + k.m_135782_()));
    }
}
