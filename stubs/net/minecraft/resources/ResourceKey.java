// Stand-in for Minecraft's net.minecraft.resources.ResourceKey (not Minecraft code): a registry name plus an entry id.
package net.minecraft.resources;

import java.util.Objects;
import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    private final ResourceLocation registry;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation id) { // create
        return new ResourceKey<>(registry.location, id);
    }

    // Key naming a registry itself (lives in the root registry).
    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation id) {
        return new ResourceKey<>(new ResourceLocation("minecraft", "root"), id);
    }

    public ResourceLocation m_135782_() { return location; } // location

    @Override public boolean equals(Object o) { return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.location.equals(location); }
    @Override public int hashCode() { return Objects.hash(registry, location); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
