// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a falling block (lands, then places itself or drops as an item).
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.f_50016_.m_49966_();

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) { super(type, level); }

    // host action as the game's: the block at pos starts falling
    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(EntityType.FALLING_BLOCK, level);
        entity.blockState = state;
        entity.m_6034_(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(entity);
        return entity;
    }

    public BlockState getBlockState() { return blockState; }

    // on landing it takes the cell it stands in, unless that is taken or it rests on a torch, lantern or fire: then it drops as an item
    @Override
    public void tick() {
        super.tick();
        if (m_9236_().f_46443_ || isRemoved() || !m_20096_()) return;
        BlockPos pos = m_20183_();
        String under = ForgeRegistries.BLOCKS.getKey(m_9236_().m_8055_(pos.below()).m_60734_()).m_135815_();
        boolean thin = under.endsWith("torch") || under.endsWith("lantern") || under.endsWith("fire");
        if (m_9236_().m_8055_(pos).m_60795_() && !thin) m_9236_().m_7731_(pos, blockState, 3);
        else m_19983_(new ItemStack(blockState.m_60734_().asItem()));
        discard();
    }
}
