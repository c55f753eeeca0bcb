// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): Forge config spec, values kept in memory.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) { this.values = Collections.unmodifiableMap(values); }

    /** Every value by its dotted path, e.g. "general.enabled". */
    public Map<String, ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) { this.comment = comment; return this; }
        public Builder push(String name) { path.add(name); return this; }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalArgumentException("Attempted to pop past the root");
            path.remove(path.size() - 1);
            return this;
        }

        private <V, C extends ConfigValue<V>> C add(String name, C value) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            value.path = String.join(".", full);
            value.comment = comment;
            comment = null;
            if (values.putIfAbsent(value.path, value) != null) throw new IllegalArgumentException("Duplicate config key " + value.path);
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) { return add(path, new BooleanValue(defaultValue)); }
        /**
         * min and max are dropped here, so nothing checks the default or a later set value against
         * them, unlike Forge, which keeps them as the value's range.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return add(path, new IntValue(defaultValue)); }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(path, new DoubleValue(defaultValue));
        }

        public <V extends Comparable<? super V>> ConfigValue<V> defineInRange(String path, V defaultValue, V min, V max, Class<V> clazz) {
            return add(path, new ConfigValue<>(defaultValue));
        }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("Unbalanced push/pop: " + path);
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        String path;
        String comment;
        private T value;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T getDefault() { return defaultValue; }
        /**
         * Gives the default at once, unlike Forge, which refuses to read a value before its config
         * file is loaded.
         */
        @Override
        public T get() { return value; }

        /** Stored as given: Forge corrects a value outside its range only when the file is loaded again. */
        public void set(T value) {
            if (value == null) throw new NullPointerException("Config value " + path);
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(defaultValue); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue) { super(defaultValue); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double defaultValue) { super(defaultValue); }
    }
}
