// Stand-in for Forge's CapabilityProvider (not Forge code): base of objects (entities) that gather attached capabilities.
package net.minecraftforge.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

import java.util.*;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private final LinkedHashMap<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();
    private final List<Runnable> invalidationListeners = new ArrayList<>();
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) { this.baseClass = baseClass; }

    /** Posts AttachCapabilitiesEvent for this object and keeps the attached providers in order. */
    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities() {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        caps.clear();
        caps.putAll(event.getCapabilities());
        invalidationListeners.clear();
        invalidationListeners.addAll(event.getListeners());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!valid) return LazyOptional.empty();
        for (ICapabilityProvider p : caps.values()) {
            LazyOptional<T> r = p.getCapability(cap, side);
            // A provider that returns null is skipped in this stub, while Forge's capability
            // dispatcher throws a RuntimeException telling the provider to return
            // LazyOptional.empty() instead.
            if (r != null && r.isPresent()) return r;
        }
        return LazyOptional.empty();
    }

    /** Providers that are INBTSerializable, saved under their key's "ns:path". */
    @SuppressWarnings("rawtypes")
    protected final CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : caps.entrySet())
            if (e.getValue() instanceof INBTSerializable s) {
                Tag t = s.serializeNBT();
                if (t != null) tag.m_128365_(e.getKey().toString(), t);
            }
        return tag;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected final void deserializeCaps(CompoundTag tag) {
        if (tag == null) return;
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : caps.entrySet()) {
            String key = e.getKey().toString();
            if (e.getValue() instanceof INBTSerializable s && tag.m_128441_(key)) s.deserializeNBT(tag.get(key));
        }
    }

    /** Runs the listeners added through AttachCapabilitiesEvent.addListener. */
    public void invalidateCaps() {
        valid = false;
        for (Runnable r : List.copyOf(invalidationListeners)) r.run();
    }

    public void reviveCaps() { valid = true; }
}
