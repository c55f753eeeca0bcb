// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): chest block (has a block entity).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlock extends Block implements EntityBlock {
    public ChestBlock(float destroyTime, float explosionResistance, SoundType soundType) {
        super(destroyTime, explosionResistance, soundType);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BlockEntity(pos, state);
    }
}
