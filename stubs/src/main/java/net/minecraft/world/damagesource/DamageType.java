// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): kind of damage, with the damage-type tags it is in.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;

public record DamageType(String msgId, Set<TagKey<DamageType>> tags) {
}
