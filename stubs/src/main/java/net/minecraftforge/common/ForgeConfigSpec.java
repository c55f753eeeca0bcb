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
        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return add(path, new IntValue(defaultValue, min, max)); }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(path, new DoubleValue(defaultValue, min, max));
        }

        public <V extends Comparable<? super V>> ConfigValue<V> defineInRange(String path, V defaultValue, V min, V max, Class<V> clazz) {
            return add(path, new ConfigValue<>(defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("Unbalanced push/pop: " + path);
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        private final Comparable<? super T> min;
        private final T max;
        String path;
        String comment;
        private T value;

        ConfigValue(T defaultValue, Comparable<? super T> min, T max) {
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.value = defaultValue;
        }

        public String getPath() { return path; }
        public String getComment() { return comment; }
        public T getDefault() { return defaultValue; }
        @Override
        public T get() { return value; }

        /** A value outside the defined range is refused, as the spec would correct it. */
        public void set(T value) {
            if (value == null) throw new NullPointerException("Config value " + path);
            if (min != null && (min.compareTo(value) > 0 || ((Comparable<? super T>) value).compareTo(max) > 0))
                throw new IllegalArgumentException(value + " is out of range [" + min + ", " + max + "] for " + path);
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(defaultValue, null, null); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue, int min, int max) { super(defaultValue, min, max); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double defaultValue, double min, double max) { super(defaultValue, min, max); }
    }
}
