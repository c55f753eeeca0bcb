// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): tag id; members list their tags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
}
