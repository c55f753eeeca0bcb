// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a bed's item.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BedItem extends BlockItem {
    public BedItem(Block block, Properties properties) { super(block, properties); }
}
