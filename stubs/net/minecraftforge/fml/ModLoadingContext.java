// Stand-in for Forge's ModLoadingContext (not Forge code): config registration for the mod being loaded.
package net.minecraftforge.fml;

import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String activeModId = "minecraft";

    public static ModLoadingContext get() { return INSTANCE; }

    void setActiveModId(String id) { activeModId = id; }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) {
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, activeModId, fileName));
    }
}
