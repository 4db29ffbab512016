// Stand-in for Forge's NonNullSupplier (not Forge code): a supplier that never returns null.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> { T get(); }
