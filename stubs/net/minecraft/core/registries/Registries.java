// Stand-in for Minecraft's net.minecraft.core.registries.Registries (not Minecraft code): keys of the registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

public final class Registries {
    public static final ResourceKey<Registry<DamageType>> f_268580_ = key("damage_type"); // DAMAGE_TYPE
    public static final ResourceKey<Registry<Level>> f_256858_ = key("dimension"); // DIMENSION

    private static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.createRegistryKey(new ResourceLocation("minecraft", name));
    }
}
