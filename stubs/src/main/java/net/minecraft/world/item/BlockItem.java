// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): an item that stands for a block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        block.item = this;
    }

    public Block m_40614_() { return block; }
}
