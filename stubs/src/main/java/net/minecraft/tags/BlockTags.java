// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): block tags the mod names.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13099_ = new TagKey<>(new ResourceLocation("pressure_plates"));
}
