// Stand-in for Forge's RegisterEvent (not Forge code): mod-bus event during which DeferredRegisters create their entries.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

import java.util.function.Supplier;

public class RegisterEvent extends Event {
    /** Registers one value directly into the given registry. */
    public <T> void register(IForgeRegistry<T> registry, ResourceLocation name, Supplier<T> value) {
        registry.register(name, value.get());
    }
}
