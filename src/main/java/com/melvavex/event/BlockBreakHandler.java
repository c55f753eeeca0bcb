/*
 * Handles a player's block break on the server. Once the config gates and early exits pass, it
 * cancels the event, clears the blocks itself and hands each dropped item, one per count, to
 * LivingEntityHandler.spawnLiving. Positions to clear go into one ordered set: the broken block, a
 * column of matching stacking plants, the other half of a door or bed, and any button, plate or
 * torch whose support is already in the set. Stacking plants return early on their own path. Other
 * blocks clear the set, spawn from itemPos, then discard nearby ItemEntity objects that match the
 * age or item rules.
 */
package com.melvavex.event;

import com.melvavex.MelvaVexConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "melvavex")
public class BlockBreakHandler {

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!MelvaVexConfig.ENABLED.get()) {
            return;
        }
        if (!MelvaVexConfig.PLAYER_BLOCK_BREAKS.get()) {
            return;
        }
        // Only a ServerLevel continues, and the pattern binds it as level for every later call.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        Player player = event.getPlayer();
        if (player.m_7500_() && !MelvaVexConfig.CREATIVE_PLAYER_BLOCK_BREAKS.get()) {
            return;
        }

        BlockPos brokenPos = event.getPos();
        BlockState brokenState = event.getState();

        // LivingEntityHandler.canRevive decides which states this handler takes over; anything it
        // rejects breaks normally.
        if (player == null || brokenState.m_60795_() || !LivingEntityHandler.canRevive(brokenState)) {
            return;
        }

        if (brokenState.m_60713_(Blocks.f_50083_) || brokenState.m_60713_(Blocks.f_50084_)) {
            return;
        }

        // Doors, beds and stacking plants skip the early drop list, because later branches build
        // their drops differently.
        boolean specialStructure = brokenState.m_60734_() instanceof DoorBlock
                || brokenState.m_60734_() instanceof BedBlock
                || isStackingPlant(brokenState.m_60734_());
        BlockEntity earlyBlockEntity = level.m_7702_(brokenPos);
        // Without REVIVE_CONTAINER_BLOCKS, any block with a block entity is left to vanilla
        // breaking, as for mob breaks and explosions.
        if (earlyBlockEntity != null && !MelvaVexConfig.REVIVE_CONTAINER_BLOCKS.get()) {
            return;
        }
        List<ItemStack> earlyDrops = specialStructure
                ? List.of()
                : Block.m_49874_(brokenState, level, brokenPos, earlyBlockEntity, player, player.m_21205_());
        // Ordinary blocks with no drops return before cancellation, so vanilla breaking still
        // happens for them.
        if (!specialStructure && earlyDrops.isEmpty()) {
            return;
        }

        // Cancelling comes only after every bail-out, so from here this method must clear every
        // block it takes over.
        event.setCanceled(true);

        // Insertion order fixes the order in which blocks are cleared, and the set ignores a
        // position that is added twice.
        Set<BlockPos> positionsToRemove = new LinkedHashSet<>();
        positionsToRemove.add(brokenPos.m_7949_());

        BlockState itemState = brokenState;
        BlockPos itemPos = brokenPos;
        List<BlockState> stackedPlantStates = new ArrayList<>();
        List<BlockPos> stackedPlantPositions = new ArrayList<>();
        if (isStackingPlant(brokenState.m_60734_())) {
            BlockPos cursor = brokenPos;
            // The scan starts at the broken block and goes only upward, stopping at the first
            // different block or when the cap is reached. With a 3-tall column broken at its base
            // and MAX_SPAWNS_PER_BREAK of 2, two positions are collected. A cap of 0 or less still
            // collects one position, because the check runs after the add.
            while (isStackingPlant(level.m_8055_(cursor).m_60734_())
                    && level.m_8055_(cursor).m_60734_() == brokenState.m_60734_()) {
                stackedPlantPositions.add(cursor.m_7949_());
                stackedPlantStates.add(level.m_8055_(cursor));
                cursor = cursor.m_7494_();
                if (stackedPlantPositions.size() >= MelvaVexConfig.MAX_SPAWNS_PER_BREAK.get()) {
                    break;
                }
            }
            positionsToRemove.addAll(stackedPlantPositions);
        }

        if (MelvaVexConfig.BEDS_AND_DOORS.get() && brokenState.m_60734_() instanceof DoorBlock) {
            // The lower half becomes itemPos. Both halves are queued only when that lower half
            // holds the same block; otherwise itemState stays on the broken half and nothing more
            // is added.
            BlockPos lowerPos = brokenState.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER
                    ? brokenPos.m_7495_()
                    : brokenPos;
            BlockState lowerState = level.m_8055_(lowerPos);
            if (lowerState.m_60734_() == brokenState.m_60734_()) {
                itemPos = lowerPos.m_7949_();
                itemState = lowerState;
                positionsToRemove.add(lowerPos.m_7949_());
                positionsToRemove.add(lowerPos.m_7494_().m_7949_());
            }
        } else if (MelvaVexConfig.BEDS_AND_DOORS.get() && brokenState.m_60734_() instanceof BedBlock) {
            Direction facing = brokenState.m_61143_(BedBlock.f_54117_);
            // The foot is one step against facing from a head part. The foot and the block one
            // step along facing from it are queued as the two halves.
            BlockPos footPos = brokenState.m_61143_(BedBlock.f_49440_) == BedPart.HEAD
                    ? brokenPos.m_121945_(facing.m_122424_())
                    : brokenPos;
            BlockState footState = level.m_8055_(footPos);
            if (footState.m_60734_() == brokenState.m_60734_()) {
                itemPos = footPos.m_7949_();
                itemState = footState;
                positionsToRemove.add(footPos.m_7949_());
                positionsToRemove.add(footPos.m_121945_(facing).m_7949_());
            }
        }

        level.m_7702_(itemPos);
        ItemStack tool = player.m_21205_();
        List<ItemStack> drops = new ArrayList<>();

        // Each plant position is cleared and yields one item of its block. The method then
        // returns, so the attached-block scan and the general clearing loop below never run for
        // plants.
        if (!stackedPlantStates.isEmpty()) {
            for (int i = 0; i < stackedPlantStates.size(); i++) {
                BlockPos p = stackedPlantPositions.get(i);
                BlockState before = level.m_8055_(p);
                if (!before.m_60795_()) {
                    int id = Block.m_49956_(before);
                    level.m_7731_(p, Blocks.f_50016_.m_49966_(), 34);
                    level.m_46796_(2001, p, id);
                }
                ItemStack plant = new ItemStack(before.m_60734_().m_5456_());
                if (!plant.m_41619_()) {
                    spawnDropsAsLiving(level, p, List.of(plant), player);
                }
            }
            return;
        }

        // Doors, beds and the four listed blocks drop exactly one item of their own block instead
        // of the early drop list. Without BEDS_AND_DOORS, a door or bed still reaches this branch,
        // using the broken half.
        if (itemState.m_60734_() instanceof DoorBlock
                || itemState.m_60734_() instanceof BedBlock
                || itemState.m_60713_(Blocks.f_50260_)
                || itemState.m_60713_(Blocks.f_50322_)
                || itemState.m_60713_(Blocks.f_50323_)
                || itemState.m_60713_(Blocks.f_50324_)) {
            ItemStack direct = new ItemStack(itemState.m_60734_().m_5456_());
            if (!direct.m_41619_()) {
                drops.add(direct);
            }
        } else {
            drops = new ArrayList<>(earlyDrops);
        }
        // The event is already cancelled here, but this return comes before any position is
        // cleared.
        if (drops.isEmpty()) {
            return;
        }

        List<ItemStack> attachedDrops = new ArrayList<>();
        Set<BlockPos> attachedPositions = new HashSet<>();
        List<Item> attachedExpectedItems = new ArrayList<>();
        if (MelvaVexConfig.ATTACHED_BLOCKS.get()) {
            // The scan covers the 27 cells of a 3×3×3 cube around brokenPos, not itemPos. A match
            // is added to positionsToRemove during the loop, so an attachment resting on another
            // attachment is caught only when its support was visited earlier.
            for (BlockPos p : BlockPos.m_121940_(brokenPos.m_7918_(-1, -1, -1), brokenPos.m_7918_(1, 1, 1))) {
                if (positionsToRemove.contains(p)) {
                    continue;
                }
                BlockState state = level.m_8055_(p);
                boolean button = state.m_60734_() instanceof ButtonBlock;
                boolean pressurePlate = state.m_204336_(BlockTags.f_13099_) || state.m_60734_() instanceof PressurePlateBlock;
                boolean torch = state.m_60734_() instanceof TorchBlock || state.m_60734_() instanceof WallTorchBlock;
                if ((button || pressurePlate || torch) && isSupportRemoved(p, state, positionsToRemove)) {
                    // Attached drops are computed with no block entity and the main-hand tool.
                    List<ItemStack> attached = Block.m_49874_(state, level, p, null, player, tool);
                    attachedDrops.addAll(attached);
                    Item attachedItem = state.m_60734_().m_5456_();
                    if (!attachedItem.equals(Items.f_41852_)) {
                        attachedExpectedItems.add(attachedItem);
                    }
                    positionsToRemove.add(p.m_7949_());
                    attachedPositions.add(p.m_7949_());
                }
            }
        }

        // Clearing follows insertion order: the broken block, then the other half, then
        // attachments.
        for (BlockPos p : positionsToRemove) {
            BlockState before = level.m_8055_(p);
            if (!before.m_60795_()) {
                int id = Block.m_49956_(before);
                level.m_7731_(p, Blocks.f_50016_.m_49966_(), 34);
                level.m_46796_(2001, p, id);
            }
        }

        // Around a door or bed, item entities whose m_32059_ is at most 5 are discarded in a box
        // that reaches 1.2 on every side and 2.5 upward. For itemPos (10,64,10) that box spans x
        // 9.3–11.7 and y 63.3–67.0, and the item type is not checked.
        if (itemState.m_60734_() instanceof DoorBlock || itemState.m_60734_() instanceof BedBlock) {
            double cx = itemPos.m_123341_() + 0.5;
            double cy = itemPos.m_123342_() + 0.5;
            double cz = itemPos.m_123343_() + 0.5;
            for (ItemEntity item : level.m_45976_(
                    ItemEntity.class,
                    new AABB(cx - 1.2, cy - 1.2, cz - 1.2, cx + 1.2, cy + 2.5, cz + 1.2)
            )) {
                if (item.m_32059_() <= 5) {
                    item.m_146870_();
                }
            }
        }

        // Main drops are spawned at the block's x/z centre and at its base y, with no per-break
        // cap.
        spawnDropsAsLiving(level, itemPos, drops, player);

        // Each attached stack spawns at most MAX_SPAWNS_PER_BREAK entities, so a count of 3 with a
        // cap of 2 yields 2. They all spawn 0.25 above the base of itemPos, not at their own
        // positions.
        for (ItemStack stack : attachedDrops) {
            for (int i = 0; i < stack.m_41613_() && i < MelvaVexConfig.MAX_SPAWNS_PER_BREAK.get(); i++) {
                LivingEntityHandler.spawnLiving(level,
                        itemPos.m_123341_() + 0.5,
                        itemPos.m_123342_() + 0.25,
                        itemPos.m_123343_() + 0.5,
                        stack.m_255036_(1),
                        player);
            }
        }

        // Each box covers the attached block plus 0.45 on every side. Only entities whose item is
        // in attachedExpectedItems and whose m_32059_ is at most 10 are discarded.
        for (BlockPos ap : attachedPositions) {
            for (ItemEntity item : level.m_45976_(
                    ItemEntity.class,
                    new AABB(ap.m_123341_() - 0.45, ap.m_123342_() - 0.45, ap.m_123343_() - 0.45,
                            ap.m_123341_() + 1.45, ap.m_123342_() + 1.45, ap.m_123343_() + 1.45)
            )) {
                if (item.m_32059_() <= 10 && attachedExpectedItems.contains(item.m_32055_().m_41720_())) {
                    item.m_146870_();
                }
            }
        }
    }

    /**
     * The block must be one of eight fixed blocks, compared by identity. Both the plant column
     * walk and the specialStructure test use this check.
     */
    private static boolean isStackingPlant(Block block) {
        return block == Blocks.f_50130_
                || block == Blocks.f_50128_
                || block == Blocks.f_50571_
                || block == Blocks.f_50575_
                || block == Blocks.f_50576_
                || block == Blocks.f_50704_
                || block == Blocks.f_50702_
                || block == Blocks.f_152588_;
    }

    /**
     * This finds the block an attachment rests on and reports whether that block is queued for
     * removal. Buttons pick their support from their face: below for the floor, above for the
     * ceiling, or against facing for a wall. Plates and floor torches use the block below. The
     * WallTorchBlock test comes before the TorchBlock test so that wall torches use their facing.
     * Any other state returns false.
     */
    private static boolean isSupportRemoved(BlockPos pos, BlockState state, Set<BlockPos> removed) {
        if (state.m_60734_() instanceof ButtonBlock) {
            AttachFace face = state.m_61143_(ButtonBlock.f_53179_);
            Direction facing = state.m_61143_(ButtonBlock.f_54117_);
            BlockPos support = switch (face) {
                case FLOOR -> pos.m_7495_();
                case CEILING -> pos.m_7494_();
                case WALL -> pos.m_121945_(facing.m_122424_());
            };
            return removed.contains(support);
        }
        if (state.m_204336_(BlockTags.f_13099_) || state.m_60734_() instanceof PressurePlateBlock) {
            return removed.contains(pos.m_7495_());
        }
        if (state.m_60734_() instanceof WallTorchBlock) {
            return removed.contains(pos.m_121945_(state.m_61143_(HorizontalDirectionalBlock.f_54117_).m_122424_()));
        }
        if (state.m_60734_() instanceof TorchBlock) {
            return removed.contains(pos.m_7495_());
        }
        return false;
    }

    /**
     * Each drop's count becomes that many separate spawns of one item each, at the x/z centre and
     * base y of pos. No cap is applied.
     */
    private static void spawnDropsAsLiving(ServerLevel level, BlockPos pos, List<ItemStack> drops, Entity target) {
        for (ItemStack drop : drops) {
            for (int i = 0; i < drop.m_41613_(); i++) {
                LivingEntityHandler.spawnLiving(level,
                        pos.m_123341_() + 0.5,
                        pos.m_123342_(),
                        pos.m_123343_() + 0.5,
                        drop.m_255036_(1),
                        target);
            }
        }
    }
}
