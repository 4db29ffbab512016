// Stand-in for Forge's ForgeConfigSpec (not Forge code): typed config values with defaults; no files are read or written.
package net.minecraftforge.common;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

import java.util.*;
import java.util.function.Predicate;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private ModConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    @Override public void acceptConfig(ModConfig config) { this.config = config; }

    /** True once registered through ModLoadingContext.registerConfig. */
    @Override public boolean isLoaded() { return config != null; }

    public static class Builder {
        private final Deque<String> path = new ArrayDeque<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<String, String> comments = new LinkedHashMap<>();
        private String pendingComment;
        private String pendingTranslation;

        public Builder push(String name) { path.addLast(name); return this; }

        public Builder pop() { return pop(1); }

        public Builder pop(int count) {
            if (count > path.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when only " + path.size() + " elements on the stack");
            for (int i = 0; i < count; i++) path.removeLast();
            return this;
        }

        public Builder comment(String... lines) { pendingComment = String.join("\n", lines); return this; }

        public Builder translation(String key) { pendingTranslation = key; return this; }

        private <V extends ConfigValue<?>> V add(V v) {
            if (pendingComment != null) comments.put(v.getPathString(), pendingComment);
            v.comment = pendingComment;
            v.translation = pendingTranslation;
            pendingComment = null;
            pendingTranslation = null;
            values.add(v);
            return v;
        }

        private List<String> pathOf(String name) {
            List<String> p = new ArrayList<>(path);
            p.addAll(Arrays.asList(name.split("\\.")));
            return p;
        }

        public BooleanValue define(String name, boolean defaultValue) { return add(new BooleanValue(pathOf(name), defaultValue)); }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return add(new IntValue(pathOf(name), defaultValue, min, max)); }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) { return add(new DoubleValue(pathOf(name), defaultValue, min, max)); }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue) { return add(new EnumValue<>(pathOf(name), defaultValue)); }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            for (ConfigValue<?> v : values) v.spec = spec;
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private T value;
        private boolean hasValue;
        ForgeConfigSpec spec;
        String comment;
        String translation;

        /**
         * The validator argument is ignored here, and IntValue and DoubleValue drop their min and
         * max, so no value is ever range-checked or corrected; Forge checks loaded values against
         * the range and corrects out-of-range ones.
         */
        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
        }

        String getPathString() { return String.join(".", path); }

        /** The stored value, else the default; fails while the spec is not registered. */
        public T get() {
            if (spec == null || !spec.isLoaded()) throw new IllegalStateException("config not loaded");
            return hasValue ? value : defaultValue;
        }

        /** Just stores the value. */
        public void set(T value) { this.value = value; this.hasValue = true; }

        @Override public String toString() { return getPathString() + "=" + (hasValue ? value : defaultValue); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def) { super(path, def, null); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, int min, int max) { super(path, def, null); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def, double min, double max) { super(path, def, null); }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, T def) { super(path, def, null); }
    }
}
