// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): damage type tags the mod names.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    public static final TagKey<DamageType> BYPASSES_SHIELD = new TagKey<>(new ResourceLocation("bypasses_shield"));
}
