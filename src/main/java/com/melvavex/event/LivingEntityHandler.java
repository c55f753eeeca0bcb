/*
 * Turns game events into living block entities. Paintings, boats and minecarts hit by a player,
 * fished loot, mob-broken blocks, exploded blocks, returned ender eyes and falling dragon eggs or
 * anvils that reach a torch, lantern or fire all become LivingBlockEntity instances through
 * spawnLiving. Explosions, eyes and final bosses are not handled at once: they are queued in three
 * static lists, each entry holding its level and the game tick when it falls due. onLevelTick
 * drains these queues at the start of each server level tick, and only while ENABLED is on. Each
 * list is locked on itself whenever it is read or changed.
 */
package com.melvavex.event;

import com.melvavex.MelvaVexConfig;
import com.melvavex.entity.LivingBlockEntity;
import com.melvavex.entity.ModEntities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EyeOfEnder;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.MinecartChest;
import net.minecraft.world.entity.vehicle.MinecartFurnace;
import net.minecraft.world.entity.vehicle.MinecartHopper;
import net.minecraft.world.entity.vehicle.MinecartTNT;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDestroyBlockEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "melvavex")
public final class LivingEntityHandler {
    private LivingEntityHandler() {}

    /**
     * Entries stay in these lists until a tick of their own level reaches their due tick; entries
     * for other levels are skipped and kept.
     */
    private static final List<PendingExplosion> PENDING_EXPLOSIONS = new ArrayList<>();
    private static final List<PendingEye> PENDING_EYES = new ArrayList<>();
    private static final List<PendingBoss> PENDING_BOSSES = new ArrayList<>();

    /**
     * Where an ender eye was discarded; the search for its dropped item happens one tick later.
     */
    private record PendingEye(ServerLevel level, long tick, double x, double y, double z) {
    }

    /**
     * The summoner is held by reference and checked for being alive only when the entry falls due.
     */
    private record PendingBoss(ServerLevel level, long tick, Player summoner) {
    }

    /**
     * The blocks are already normalized: a door is stored once by its lower half and a bed once by
     * its foot.
     */
    private record PendingExplosion(ServerLevel level, long tick, List<ExplodedBlock> blocks) {
    }

    @SubscribeEvent
    public static void onPlayerAttackEntity(AttackEntityEvent event) {
        if (!MelvaVexConfig.ENABLED.get()) {
            return;
        }

        // Exits before the item lookup when neither kind of target could be revived.
        if (!MelvaVexConfig.VEHICLES.get() && !MelvaVexConfig.PAINTINGS.get()) {
            return;
        }

        Entity target = event.getTarget();
        // Any entity other than a painting, boat or minecart gives an empty stack, so ordinary
        // mobs are left to normal combat.
        ItemStack stack = LivingEntityHandler.entityAsLivingItem(target);
        if (stack.isEmpty()) {
            return;
        }

        if (target instanceof Painting && !MelvaVexConfig.PAINTINGS.get()) {
            return;
        }

        // Boats and minecarts both fall under the VEHICLES switch.
        if (!(target instanceof Painting) && !MelvaVexConfig.VEHICLES.get()) {
            return;
        }

        if (!(target.level() instanceof ServerLevel level)) {
            return;
        }

        // Cancelling stops the normal attack; the entity is then replaced by one living item that
        // targets the attacking player.
        event.setCanceled(true);
        LivingEntityHandler.spawnLiving(level, target.getX(), target.getY(), target.getZ(), stack, event.getEntity());
        target.discard();
    }

    /**
     * Maps the boat's wood variant to its item; the bamboo variant maps to the raft, and oak and
     * any variant not listed fall back to OAK_BOAT.
     */
    private static Item boatItemForVariant(Boat boat) {
        return switch (boat.getVariant()) {
            case SPRUCE -> Items.SPRUCE_BOAT;
            case BIRCH -> Items.BIRCH_BOAT;
            case JUNGLE -> Items.JUNGLE_BOAT;
            case ACACIA -> Items.ACACIA_BOAT;
            case DARK_OAK -> Items.DARK_OAK_BOAT;
            case MANGROVE -> Items.MANGROVE_BOAT;
            case CHERRY -> Items.CHERRY_BOAT;
            case BAMBOO -> Items.BAMBOO_RAFT;
            default -> Items.OAK_BOAT;
        };
    }

    /**
     * The minecart subclasses must be tested before AbstractMinecart, or a chest minecart would
     * match the general case and become a plain MINECART. An empty result means "not handled" to
     * the caller.
     */
    private static ItemStack entityAsLivingItem(Entity entity) {
        if (entity instanceof Painting) {
            return new ItemStack(Items.PAINTING);
        }
        if (entity instanceof Boat boat) {
            return new ItemStack(boatItemForVariant(boat));
        }
        if (entity instanceof MinecartChest) {
            return new ItemStack(Items.CHEST_MINECART);
        }
        if (entity instanceof MinecartFurnace) {
            return new ItemStack(Items.FURNACE_MINECART);
        }
        if (entity instanceof MinecartHopper) {
            return new ItemStack(Items.HOPPER_MINECART);
        }
        if (entity instanceof MinecartTNT) {
            return new ItemStack(Items.TNT_MINECART);
        }
        if (entity instanceof AbstractMinecart) {
            return new ItemStack(Items.MINECART);
        }
        return ItemStack.EMPTY;
    }

    @SubscribeEvent
    public static void onFishing(ItemFishedEvent event) {
        if (!MelvaVexConfig.ENABLED.get() || !MelvaVexConfig.FISHING_DROPS.get()) {
            return;
        }

        if (!(event.getHookEntity().level() instanceof ServerLevel level)) {
            return;
        }

        // The drops are copied so the loop never iterates the event's own list.
        List<ItemStack> drops = new ArrayList<>(event.getDrops());
        if (drops.isEmpty()) {
            return;
        }

        BlockPos pos = event.getHookEntity().blockPosition();
        for (ItemStack stack : drops) {
            if (stack.isEmpty()) {
                continue;
            }

            // Each stack yields min(count, MAX_SPAWNS_PER_BREAK) single-item entities. For
            // example, a stack of 5 with a cap of 3 spawns 3 entities; the other 2 are not
            // spawned, and the event is still cancelled below.
            for (int i = 0; i < Math.min(stack.getCount(), MelvaVexConfig.MAX_SPAWNS_PER_BREAK.get()); i++) {
                LivingBlockEntity living = LivingEntityHandler.spawnLiving(level, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, stack.copyWithCount(1), event.getEntity());
                // Vector from the spawned entity to a point one block above the angler's feet,
                // used to fling the catch toward the player.
                Vec3 reel = event.getEntity().position().add(0.0D, 1.0D, 0.0D).subtract(living.position());
                // Skips normalizing when the two points are within 0.1 block (squared length
                // 0.01). Otherwise the catch moves at 0.55 horizontally toward the player with a
                // fixed 0.28 upward, and hasImpulse makes the new velocity be sent out.
                if (reel.lengthSqr() > 0.01D) {
                    reel = reel.normalize();
                    living.setDeltaMovement(reel.x * 0.55D, 0.28D, reel.z * 0.55D);
                    living.hasImpulse = true;
                }
            }
        }

        // Cancelling the event keeps the fished items from also being handed out the normal way,
        // since the loop above already spawned them as entities.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onEnderEyeLeave(EntityLeaveLevelEvent event) {
        if (!MelvaVexConfig.ENABLED.get() || !MelvaVexConfig.ENDER_EYES.get()) {
            return;
        }

        Entity entity = event.getEntity();
        if (!(entity instanceof EyeOfEnder eye)) {
            return;
        }

        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // Only a DISCARDED eye counts; eyes that leave through unloading or any other removal
        // reason are ignored.
        if (entity.getRemovalReason() != Entity.RemovalReason.DISCARDED) {
            return;
        }

        synchronized (PENDING_EYES) {
            // The check is due one tick later, so an eye item dropped at that spot is already in
            // the level when it is searched for.
            PENDING_EYES.add(new PendingEye(level, level.getGameTime() + 1L, eye.getX(), eye.getY(), eye.getZ()));
        }
    }

    /**
     * For each due entry in this level, every ENDER_EYE item within 1.5 blocks of the stored point
     * is removed. If at least one was found, a single living eye with no target is spawned.
     */
    private static void processPendingEyes(ServerLevel level) {
        synchronized (PENDING_EYES) {
            Iterator<PendingEye> it = PENDING_EYES.iterator();
            while (it.hasNext()) {
                PendingEye pending = it.next();
                if (pending.level() != level || pending.tick() > level.getGameTime()) {
                    continue;
                }

                boolean returned = false;
                AABB box = new AABB(pending.x() - 1.5D, pending.y() - 1.5D, pending.z() - 1.5D, pending.x() + 1.5D, pending.y() + 1.5D, pending.z() + 1.5D);
                for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, box)) {
                    if (item.getItem().is(Items.ENDER_EYE)) {
                        item.discard();
                        returned = true;
                    }
                }

                if (returned) {
                    LivingBlockEntity living = LivingEntityHandler.spawnLiving(level, pending.x(), pending.y(), pending.z(), new ItemStack(Items.ENDER_EYE), null);
                    // The living eye spawned here gets setNoCustomDrop.
                    living.setNoCustomDrop();
                }

                // A due entry is removed whether or not an item was found, so each eye gets
                // exactly one check.
                it.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDestroyBlock(LivingDestroyBlockEvent event) {
        if (!MelvaVexConfig.ENABLED.get() || !MelvaVexConfig.LIVING_ENTITY_BLOCK_BREAKS.get()) {
            return;
        }

        if (!(event.getEntity().level() instanceof ServerLevel level)) {
            return;
        }

        BlockPos pos = event.getPos();
        BlockState state = event.getState();
        if (!LivingEntityHandler.canRevive(state)) {
            return;
        }

        // Blocks that have a block entity are revived only when REVIVE_CONTAINER_BLOCKS is on.
        if (!MelvaVexConfig.REVIVE_CONTAINER_BLOCKS.get() && level.getBlockEntity(pos) != null) {
            return;
        }

        event.setCanceled(true);
        // The drops must be spawned before removeBlock, because spawnBlockDrops reads the block
        // entity at pos to compute the loot.
        LivingEntityHandler.spawnBlockDrops(level, pos, state, event.getEntity(), false);
        level.removeBlock(pos, false);
        level.levelEvent(2001, pos, Block.getId(state));
    }

    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        if (!MelvaVexConfig.ENABLED.get()) {
            return;
        }

        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // Explosions whose direct source is primed TNT need TNT_BLOCK_BREAKS. Other explosions need
        // EXPLOSION_BLOCK_BREAKS.
        boolean tnt = event.getExplosion().getDirectSourceEntity() instanceof PrimedTnt;
        // Chooses which config switch applies; an explosion is treated as TNT only when its direct
        // source entity is primed TNT.
        boolean allowed = tnt ? MelvaVexConfig.TNT_BLOCK_BREAKS.get() : MelvaVexConfig.EXPLOSION_BLOCK_BREAKS.get();
        if (!allowed) {
            return;
        }

        // The affected list itself is not changed, so the explosion still destroys these blocks
        // and drops their items. The handler only records which ones should come back next tick.
        List<BlockPos> affected = new ArrayList<>(event.getAffectedBlocks());
        List<LivingEntityHandler.ExplodedBlock> toRevive = new ArrayList<>();
        // These positions are already covered by a door or bed entry. For example, when both
        // halves of a door at y=64 and y=65 are hit, the first half seen stores the lower half at
        // 64 and marks both 64 and 65, so the other half is skipped.
        Set<BlockPos> consumedMulti = new HashSet<>();

        for (BlockPos pos : affected) {
            if (consumedMulti.contains(pos)) {
                continue;
            }

            BlockState state = level.getBlockState(pos);
            if (!LivingEntityHandler.canRevive(state)) {
                continue;
            }

            if (!MelvaVexConfig.REVIVE_CONTAINER_BLOCKS.get() && level.getBlockEntity(pos) != null) {
                continue;
            }

            if (state.getBlock() instanceof DoorBlock) {
                BlockPos lower = state.getValue(DoorBlock.HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
                BlockState lowerState = level.getBlockState(lower);
                // The pairing applies only when the other half really is the same block; otherwise
                // this half falls through and is stored as a single block.
                if (lowerState.getBlock() == state.getBlock()) {
                    toRevive.add(new LivingEntityHandler.ExplodedBlock(lower.immutable(), lowerState));
                    consumedMulti.add(lower);
                    consumedMulti.add(lower.above());
                    continue;
                }
            }

            if (state.getBlock() instanceof BedBlock) {
                Direction facing = state.getValue(BedBlock.FACING);
                // The head lies in the facing direction from the foot. A head half therefore steps
                // opposite to facing to reach the foot, and foot.relative(facing) marks the head
                // as consumed.
                BlockPos foot = state.getValue(BedBlock.PART) == BedPart.HEAD ? pos.relative(facing.getOpposite()) : pos;
                BlockState footState = level.getBlockState(foot);
                if (footState.getBlock() == state.getBlock()) {
                    toRevive.add(new LivingEntityHandler.ExplodedBlock(foot.immutable(), footState));
                    consumedMulti.add(foot);
                    consumedMulti.add(foot.relative(facing));
                    continue;
                }
            }

            // The position is stored as immutable because the entry outlives this event.
            toRevive.add(new LivingEntityHandler.ExplodedBlock(pos.immutable(), state));
        }

        if (!toRevive.isEmpty()) {
            synchronized (PENDING_EXPLOSIONS) {
                // The queued blocks fall due one tick later, after the explosion has removed the
                // blocks and dropped their items.
                PENDING_EXPLOSIONS.add(new PendingExplosion(level, level.getGameTime() + 1L, toRevive));
            }
        }
    }

    /**
     * For each due explosion in this level, it first clears the fresh drops, then clears leftover
     * door halves, then spawns one living block per stored entry at a nearby free spot.
     */
    private static void processPendingExplosions(ServerLevel level) {
        synchronized (PENDING_EXPLOSIONS) {
            Iterator<LivingEntityHandler.PendingExplosion> it = PENDING_EXPLOSIONS.iterator();
            while (it.hasNext()) {
                LivingEntityHandler.PendingExplosion pending = it.next();
                if (pending.level() != level || pending.tick() > level.getGameTime()) {
                    continue;
                }

                // Discard fresh (age <= 10) item drops of exactly the blocks that blew up,
                // since those blocks come back as living blocks instead.
                for (LivingEntityHandler.ExplodedBlock entry : pending.blocks()) {
                    BlockPos p = entry.pos();
                    double cx = p.getX() + 0.5D, cy = p.getY() + 0.5D, cz = p.getZ() + 0.5D;
                    Item expected = entry.state().getBlock().asItem();
                    for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class,
                            new AABB(cx - 1.5D, cy - 1.5D, cz - 1.5D, cx + 1.5D, cy + 1.5D, cz + 1.5D))) {
                        // Only items at most 10 ticks old that match the block's own item are
                        // removed, so older items lying nearby survive. Blocks without an item
                        // (asItem is AIR) skip the removal.
                        if (item.getAge() <= 10 && expected != Items.AIR && item.getItem().is(expected)) {
                            item.discard();
                        }
                    }
                }

                for (LivingEntityHandler.ExplodedBlock entry : pending.blocks()) {
                    BlockPos pos = entry.pos();
                    // Doors clear both halves to air before the living door is spawned; the upper
                    // half is cleared only when it is the same door block.
                    if (entry.state().getBlock() instanceof DoorBlock) {
                        BlockState lower = level.getBlockState(pos);
                        BlockState upper = level.getBlockState(pos.above());
                        if (!lower.isAir()) {
                            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 34);
                        }
                        if (!upper.isAir() && upper.getBlock() == entry.state().getBlock()) {
                            level.setBlock(pos.above(), Blocks.AIR.defaultBlockState(), 34);
                        }
                    }

                    ItemStack stack = new ItemStack(entry.state().getBlock().asItem());
                    // Blocks that have no item form give an empty stack and are not revived.
                    if (stack.isEmpty()) {
                        continue;
                    }

                    BlockPos safe = LivingEntityHandler.findSafeSpawnPos(level, pos);
                    // The entity is centered on the found block in x and z and stands on its
                    // bottom face.
                    LivingEntityHandler.spawnLiving(level, safe.getX() + 0.5D, safe.getY(), safe.getZ() + 0.5D, stack, null);
                }
                // Every due entry is removed after one pass, so each explosion is processed once.
                it.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // This runs even when ENABLED is off. It cancels the hit when a shielding player is
        // attacked by a living block, unless the damage type bypasses shields.
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (!player.isBlocking()) {
            return;
        }

        if (event.getSource().is(DamageTypeTags.BYPASSES_SHIELD)) {
            return;
        }

        Entity attacker = event.getSource().getEntity();
        if (!(attacker instanceof LivingBlockEntity)) {
            return;
        }

        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the START phase of server levels is handled, and nothing at all runs while the mod
        // is disabled.
        if (event.phase != TickEvent.Phase.START || !MelvaVexConfig.ENABLED.get()) {
            return;
        }

        if (!(event.level instanceof ServerLevel level)) {
            return;
        }

        // An entry falls due once this level's game time reaches its stored tick.
        processPendingExplosions(level);
        processPendingEyes(level);
        processPendingBosses(level);

        // The falling-block check below needs PLAYER_BLOCK_BREAKS, but the queues above are
        // drained regardless of that switch.
        if (!MelvaVexConfig.PLAYER_BLOCK_BREAKS.get()) {
            return;
        }

        // Falling dragon eggs and anvils that drop onto a torch, lantern or fire come alive. The
        // loop walks a copy, since it adds and removes entities.
        List<Entity> entities = new ArrayList<>();
        // The entities are snapshotted because spawnLiving and discard change the level's entity
        // list during the loop.
        level.getAllEntities().forEach(entities::add);
        for (Entity entity : entities) {
            if (!(entity instanceof FallingBlockEntity falling) || falling.isRemoved()) {
                continue;
            }

            BlockState state = falling.getBlockState();
            String id = ForgeRegistries.BLOCKS.getKey(state.getBlock()).toString();
            if (!id.equals("minecraft:dragon_egg") && !id.equals("minecraft:anvil")
                && !id.equals("minecraft:chipped_anvil") && !id.equals("minecraft:damaged_anvil")) {
                continue;
            }

            BlockPos below = falling.blockPosition().below();
            String belowId = ForgeRegistries.BLOCKS.getKey(level.getBlockState(below).getBlock()).toString();
            // The support block is matched by id suffix, so a block from any namespace counts. For
            // example, "minecraft:soul_torch" matches ":soul_torch", while "minecraft:wall_torch"
            // does not end in ":torch" and is not matched.
            boolean fireSupport = belowId.endsWith(":torch") || belowId.endsWith(":soul_torch")
                || belowId.endsWith(":lantern") || belowId.endsWith(":soul_lantern")
                || belowId.endsWith(":fire") || belowId.endsWith(":soul_fire");

            // Only once it is actually falling and right above the support block
            if (fireSupport && !(falling.getDeltaMovement().y > -0.12D)
                && !(falling.getY() > below.getY() + 1.85D)) {
                ItemStack stack = new ItemStack(state.getBlock().asItem());
                if (stack.isEmpty()) {
                    continue;
                }

                // The falling entity is swapped for a living block at its exact position, with no
                // target.
                LivingEntityHandler.spawnLiving(level, falling.getX(), falling.getY(), falling.getZ(), stack, null);
                falling.discard();
            }
        }
    }

    private record ExplodedBlock(BlockPos pos, BlockState state) {
    }

    /**
     * Searches square rings of radius 0 to 3 around the origin, checking heights from -1 to +4 in
     * each column from the bottom up. It returns the first spot where that block and the one above
     * are both air, so lower and closer spots win.
     */
    private static BlockPos findSafeSpawnPos(ServerLevel level, BlockPos origin) {
        for (int radius = 0; radius <= 3; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    for (int dy = -1; dy <= 4; dy++) {
                        BlockPos candidate = origin.offset(dx, dy, dz);
                        // Need air at the candidate and at the block above it
                        if (level.getBlockState(candidate).isAir() &&
                            level.getBlockState(candidate.above()).isAir()) {
                            return candidate;
                        }
                    }
                }
            }
        }
        // When no free spot exists in the 7x6x7 search volume, the block above the origin is used
        // without checking it.
        return origin.above();
    }

    // ===== Nether Star final boss =====

    public static void queueFinalBoss(ServerLevel level, Player summoner) {
        // The due tick is the delay in seconds times 20 ticks. For example, 5 seconds gives the
        // current time plus 100. The cast to long happens before the multiplication.
        synchronized (PENDING_BOSSES) {
            PENDING_BOSSES.add(new PendingBoss(level, level.getGameTime()
                + (long) MelvaVexConfig.FINAL_BOSS_SUMMON_DELAY_SECONDS.get() * 20L, summoner));
        }
        // charge-up sound and particles around the summoner
        level.playSound(null, summoner.blockPosition(), SoundEvents.BEACON_ACTIVATE, SoundSource.HOSTILE, 0.8F, 0.7F);
        // Sends 30 END_ROD particles about a point one block above the summoner, spread 0.8 on
        // each axis.
        level.sendParticles(ParticleTypes.END_ROD, summoner.getX(), summoner.getY() + 1.0D, summoner.getZ(),
                30, 0.8D, 0.8D, 0.8D, 0.08D);
    }

    /**
     * A due boss spawns only if its summoner is still alive. The entry is dropped either way, so a
     * dead summoner cancels that boss.
     */
    private static void processPendingBosses(ServerLevel level) {
        synchronized (PENDING_BOSSES) {
            Iterator<PendingBoss> it = PENDING_BOSSES.iterator();
            while (it.hasNext()) {
                PendingBoss pending = it.next();
                if (pending.level() != level || pending.tick() > level.getGameTime()) {
                    continue;
                }
                Player p = pending.summoner();
                if (p != null && p.isAlive()) {
                    spawnFinalBoss(level, p);
                }
                it.remove();
            }
        }
    }

    /**
     * Spawns a Nether Star living block five blocks above the summoner, targeting them, and turns
     * it into the persistent, gravity-free final boss. Because spawnLiving gets a player target,
     * the star is also marked discovered for the summoner.
     */
    public static LivingBlockEntity spawnFinalBoss(ServerLevel level, Player summoner) {
        LivingBlockEntity boss = LivingEntityHandler.spawnLiving(level, summoner.getX(),
            summoner.getY() + 5.0D, summoner.getZ(), new ItemStack(Items.NETHER_STAR), summoner);
        boss.setFinalBoss();
        boss.setNoGravity(true);
        boss.setPersistenceRequired();
        // The name comes from a translation key and is styled dark purple and bold.
        boss.setCustomName(Component.translatable("melvavex.final_boss.name")
            .withStyle(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD));

        level.playSound(null, boss.blockPosition(), SoundEvents.WITHER_SPAWN, SoundSource.HOSTILE, 1.5F, 0.65F);
        level.playSound(null, boss.blockPosition(), SoundEvents.BEACON_ACTIVATE, SoundSource.HOSTILE, 1.0F, 0.75F);

        // three rising particle rings around the boss
        for (int ring = 0; ring < 3; ring++) {
            // The three rings have radii 1.5, 3.1 and 4.7 and sit at heights -1.0, -0.2 and +0.6
            // relative to the boss. Each ring has 36 points spaced 10 degrees apart.
            double radius = 1.5D + ring * 1.6D;
            for (int i = 0; i < 36; i++) {
                double a = (Math.PI * 2.0D) * i / 36.0D;
                double x = boss.getX() + Math.cos(a) * radius;
                double z = boss.getZ() + Math.sin(a) * radius;
                double y = boss.getY() - 1.0D + ring * 0.8D;
                level.sendParticles(ParticleTypes.END_ROD, x, y, z, 1, 0.0D, 0.08D, 0.0D, 0.02D);
            }
        }
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, boss.getX(), boss.getY(), boss.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, boss.getX(), boss.getY(), boss.getZ(), 80, 1.5D, 2.0D, 1.5D, 0.2D);
        return boss;
    }

    /**
     * Shared by the mob-break handler and the explosion handler. Air and the eight listed block
     * ids are refused; every other block can be revived.
     */
    public static boolean canRevive(BlockState state) {
        if (state.isAir()) {
            return false;
        }

        String id = ForgeRegistries.BLOCKS.getKey(state.getBlock()).toString();
        return !id.equals("minecraft:bedrock")
            && !id.equals("minecraft:spawner")
            && !id.equals("minecraft:barrier")
            && !id.equals("minecraft:command_block")
            && !id.equals("minecraft:structure_block")
            && !id.equals("minecraft:jigsaw")
            && !id.equals("minecraft:fire")
            && !id.equals("minecraft:soul_fire");
    }

    /**
     * The loot is computed with an empty tool stack and the given breaker, and read from the block
     * entity at pos, so this must be called before the block is removed. Each item in each drop
     * becomes its own entity; for example, a drop of 4 spawns 4 entities.
     */
    public static void spawnBlockDrops(ServerLevel level, BlockPos pos, BlockState state, Entity breaker, boolean forceSingle) {
        List<ItemStack> drops = Block.getDrops(state, level, pos, level.getBlockEntity(pos), breaker, ItemStack.EMPTY);
        if (drops.isEmpty()) {
            return;
        }

        for (ItemStack drop : drops) {
            for (int i = 0; i < drop.getCount(); i++) {
                // The entities spawn at the bottom center of the broken block.
                LivingEntityHandler.spawnLiving(level, pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, drop.copyWithCount(1), breaker);
            }
        }
    }

    /**
     * Every spawn in this handler goes through here. The codex records the item only when the
     * target is a player and the stack is non-empty. The entity always carries a one-item copy of
     * the stack and is marked persistent.
     */
    public static LivingBlockEntity spawnLiving(ServerLevel level, double x, double y, double z, ItemStack stack, Entity target) {
        if (!stack.isEmpty() && target instanceof Player player) {
            MelvaVexCodexData.markDiscovered(player, stack);
        }

        LivingBlockEntity entity = new LivingBlockEntity(ModEntities.LIVING_BLOCK.get(), level);
        entity.moveTo(x, y, z, 0.0F, 0.0F);
        entity.setRepresentedItem(stack.copyWithCount(1));
        entity.setPersistenceRequired();
        if (target instanceof LivingEntity living) {
            // A living target is assigned as the entity's target; a null or non-living target
            // leaves the entity without one.
            entity.setTarget(living);
        }
        level.addFreshEntity(entity);
        return entity;
    }
}
