// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): Forge registry interface.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Declares only a few of the lookup and registration methods Forge's real registry interface
 * offers.
 */
public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    boolean containsKey(ResourceLocation key);

    @Nullable
    V getValue(ResourceLocation key);

    @Nullable
    ResourceLocation getKey(V value);

    Set<Map.Entry<ResourceKey<V>, V>> getEntries();
}
