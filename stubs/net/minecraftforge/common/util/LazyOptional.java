// Stand-in for Forge's LazyOptional (not Forge code): a lazily resolved, invalidatable optional capability value.
package net.minecraftforge.common.util;

import java.util.*;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T value;
    private boolean resolved;
    private boolean valid = true;
    private final List<NonNullConsumer<LazyOptional<T>>> listeners = new ArrayList<>();

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
        if (supplier == null) valid = false;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    /**
     * Resolves without any lock, unlike Forge, which synchronizes so the supplier runs once across
     * threads; Forge also throws IllegalStateException when the supplier returns null.
     */
    private T getValue() {
        if (!valid) return null;
        if (!resolved) {
            value = supplier.get(); // a null result reads as absent
            resolved = true;
        }
        return value;
    }

    public boolean isPresent() { return valid; }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T v = getValue();
        if (v != null) consumer.accept(v);
    }

    public <U> LazyOptional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        if (!valid) return empty();
        return LazyOptional.of(() -> mapper.apply(getValue()));
    }

    public Optional<T> resolve() { return Optional.ofNullable(getValue()); }

    public T orElse(T other) {
        T v = getValue();
        return v != null ? v : other;
    }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> exception) throws X {
        T v = getValue();
        if (v == null) throw exception.get();
        return v;
    }

    public void invalidate() {
        if (!valid) return;
        valid = false;
        value = null;
        for (NonNullConsumer<LazyOptional<T>> l : List.copyOf(listeners)) l.accept(this);
        listeners.clear();
    }
}
