// Stand-in for Forge's NonNullConsumer (not Forge code): a consumer of non-null values.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> { void accept(T t); }
