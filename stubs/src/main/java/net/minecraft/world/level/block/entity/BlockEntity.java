// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): data attached to a block cell.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockPos pos;
    private final BlockState state;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }


    public BlockState getBlockState() { return state; }
}
