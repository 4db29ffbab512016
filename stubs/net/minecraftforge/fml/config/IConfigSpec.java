// Stand-in for Forge's IConfigSpec (not Forge code): a config spec that can be registered.
package net.minecraftforge.fml.config;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Called when the spec is registered through ModLoadingContext.registerConfig. */
    void acceptConfig(ModConfig config);

    boolean isLoaded();
}
