// Stand-in for Forge's DeferredRegister (not Forge code): collects entries and registers them on the mod bus's RegisterEvent.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

import java.util.*;
import java.util.function.Supplier;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean seenRegisterEvent;
    private boolean attached;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (seenRegisterEvent) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        RegistryObject<I> ro = new RegistryObject<>(new ResourceLocation(modid, name));
        if (entries.keySet().stream().anyMatch(o -> o.getId().equals(ro.getId())))
            throw new IllegalArgumentException("Duplicate registration " + name);
        entries.put(ro, sup);
        return ro;
    }

    /** Adds the RegisterEvent listener that creates and registers every entry. */
    public void register(IEventBus bus) {
        if (attached) throw new IllegalStateException("This DeferredRegister is already attached to an event bus");
        attached = true;
        // Every RegisterEvent here adds all entries; Forge fires the event once per registry, and
        // only the matching one adds these entries.
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, e -> addEntries());
    }

    @SuppressWarnings("unchecked")
    private void addEntries() {
        seenRegisterEvent = true;
        for (Map.Entry<RegistryObject<? extends T>, Supplier<? extends T>> e : entries.entrySet()) {
            T value = e.getValue().get();
            registry.register(e.getKey().getId(), value);
            ((RegistryObject<T>) e.getKey()).set(value);
        }
    }
}
