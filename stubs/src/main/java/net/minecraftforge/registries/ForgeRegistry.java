// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): Forge registry, an insertion-ordered id map.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    @Nullable
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name, @Nullable ResourceLocation defaultKey) { this.name = name; this.defaultKey = defaultKey; }

    @Override
    public void register(ResourceLocation key, V value) {
        if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        byKey.put(key, value);
        keys.put(value, key);
    }

    @Override
    public boolean containsKey(ResourceLocation key) { return byKey.containsKey(key); }

    @Override
    @Nullable
    public V getValue(ResourceLocation key) {
        V value = byKey.get(key);
        return value != null || defaultKey == null ? value : byKey.get(defaultKey);
    }

    /**
     * Unknown values give null here, even with a default key; Forge returns the default key.
     */
    @Override
    @Nullable
    public ResourceLocation getKey(V value) { return keys.get(value); }

    @Override
    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        return byKey.entrySet().stream()
                .map(e -> Map.entry(ResourceKey.<V>create(name, e.getKey()), e.getValue()))
                .collect(Collectors.toCollection(java.util.LinkedHashSet::new));
    }
}
