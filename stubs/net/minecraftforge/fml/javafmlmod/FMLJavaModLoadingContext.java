// Stand-in for Forge's FMLJavaModLoadingContext (not Forge code): gives the mod its mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modBus;

    public FMLJavaModLoadingContext(IEventBus modBus) { this.modBus = modBus; }

    /** The context of the mod being (or last) loaded by ModLoader. */
    public static FMLJavaModLoadingContext get() {
        if (current == null) throw new IllegalStateException("no mod is being loaded");
        return current;
    }

    public static void set(FMLJavaModLoadingContext ctx) { current = ctx; }

    public IEventBus getModEventBus() { return modBus; }
}
