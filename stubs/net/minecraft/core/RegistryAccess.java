// Stand-in for Minecraft's net.minecraft.core.RegistryAccess (not Minecraft code): looks up the data registries by key.
package net.minecraft.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageTypes;

public interface RegistryAccess {
    <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key); // registryOrThrow

    // The one shared registry set of the stand-in (damage types: built-ins plus classpath data).
    static RegistryAccess builtin() { return Builtin.INSTANCE; }

    final class Builtin implements RegistryAccess {
        static final Builtin INSTANCE = new Builtin();
        private final Map<ResourceLocation, Registry<?>> registries = new ConcurrentHashMap<>();

        private Builtin() {
            registries.put(Registries.f_268580_.m_135782_(), DamageTypes.createRegistry());
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
            Registry<?> r = registries.get(key.m_135782_());
            if (r == null) throw new IllegalStateException("Missing registry: " + key.m_135782_());
            return (Registry<E>) r;
        }
    }
}
