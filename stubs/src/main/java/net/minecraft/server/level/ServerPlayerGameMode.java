// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a server player's game mode and block breaking.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    // survival unless one of these is set
    public boolean creative, spectator;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    // host action: the player breaks the block; BreakEvent first, then removal and drops (none in creative)
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || spectator) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        BlockEntity blockEntity = level.m_7702_(pos);
        level.removeBlock(pos, false);
        if (!creative) {
            for (ItemStack drop : Block.m_49874_(state, level, pos, blockEntity, player, player.m_21205_())) {
                level.m_7967_(new ItemEntity(level, pos.getX() + 0.5D, pos.getY() + 0.25D, pos.getZ() + 0.5D, drop));
            }
        }
        return true;
    }
}
