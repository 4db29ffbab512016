// Stand-in for Forge's NonNullFunction (not Forge code): a function over non-null values.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullFunction<T, R> { R apply(T t); }
