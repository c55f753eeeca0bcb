// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): Forge hooks the game calls.
package net.minecraftforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDestroyBlockEvent;

public class ForgeHooks {
    /** Asked before a mob breaks a block: not air, and LivingDestroyBlockEvent not canceled. */
    public static boolean canEntityDestroy(Level level, BlockPos pos, LivingEntity entity) {
        BlockState state = level.getBlockState(pos);
        return !state.isAir() && !MinecraftForge.EVENT_BUS.post(new LivingDestroyBlockEvent(entity, pos, state));
    }
}
