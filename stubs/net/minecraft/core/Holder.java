// Stand-in for Minecraft's net.minecraft.core.Holder (not Minecraft code): a value held under a registry key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }

        @Override public T value() { return value; }
        @Override public String toString() { return "Reference{" + key.m_135782_() + "=" + value + "}"; }
    }
}
