/*
 * Drives a TestWorld through ways a block or item gets lost: mob breaks, explosions, struck
 * entities, fishing, spent ender eyes and falling blocks. It then compares the living and items
 * helpers from BlockBreakHandlerTest with id lists, which are written in alphabetical order. Most
 * tests act once with default settings, then change one MelvaVexConfig switch and repeat the act,
 * showing what that switch turns on or off. The switches are static and are not set back within a
 * test, so later steps run under the earlier changes. Some tests open a second TestWorld to keep
 * earlier entities out of the lists.
 */
package com.melvavex.event;

import static com.melvavex.event.BlockBreakHandlerTest.id;
import static com.melvavex.event.BlockBreakHandlerTest.items;
import static com.melvavex.event.BlockBreakHandlerTest.living;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvavex.MelvaVexConfig;
import com.melvavex.TestWorld;
import com.melvavex.entity.LivingBlockEntity;
import com.melvavex.entity.ModEntities;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.EyeOfEnder;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.MinecartChest;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.common.ForgeHooks;
import org.junit.jupiter.api.Test;

/** Mob breaks, explosions, struck vehicles, fishing, ender eyes, falling blocks and shields (LivingEntityHandler). */
class LivingEntityHandlerTest {
    /**
     * Places the block's default state at (x, y, z); tests use it both to build a scene and to
     * refill a spot that an earlier step broke.
     */
    static void set(TestWorld w, int x, int y, int z, net.minecraft.world.level.block.Block block) {
        w.level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
    }

    /** A mob breaks the block the way the game's mobs do: ask Forge, then destroy it with drops. */
    static void mobBreaks(TestWorld w, Entity mob, BlockPos pos) {
        // The Forge check comes first, as for a game mob; when it refuses, nothing is broken and
        // both lists stay as they were.
        if (ForgeHooks.canEntityDestroy(w.level, pos, (LivingBlockEntity) mob)) w.level.destroyBlock(pos, true);
    }

    @Test
    void mobBrokenBlocksComeAliveExceptContainersWhenOff() {
        TestWorld w = new TestWorld();
        LivingBlockEntity mob = new LivingBlockEntity(ModEntities.LIVING_BLOCK.get(), w.level);
        BlockPos dirt = new BlockPos(5, 0, 5), chest = new BlockPos(5, 0, 6);
        set(w, 5, 0, 5, Blocks.DIRT);
        set(w, 5, 0, 6, Blocks.CHEST);
        mobBreaks(w, mob, dirt);
        assertTrue(w.level.m_8055_(dirt).m_60795_());
        assertEquals(List.of("minecraft:dirt"), living(w));
        assertEquals(List.of(), items(w));

        // With container revival off the chest only drops: items gains it while the living list
        // keeps just the dirt.
        MelvaVexConfig.REVIVE_CONTAINER_BLOCKS.set(false);
        mobBreaks(w, mob, chest);
        assertTrue(w.level.m_8055_(chest).m_60795_());
        assertEquals(List.of("minecraft:dirt"), living(w));
        assertEquals(List.of("minecraft:chest"), items(w));

        // Back on, a chest placed again at the same spot is revived, giving two living ids.
        MelvaVexConfig.REVIVE_CONTAINER_BLOCKS.set(true);
        set(w, 5, 0, 6, Blocks.CHEST);
        mobBreaks(w, mob, chest);
        assertEquals(List.of("minecraft:chest", "minecraft:dirt"), living(w));

        // Container revival stays on, but with mob breaks off even plain dirt only drops, so items
        // holds the chest from the second step plus this dirt.
        MelvaVexConfig.LIVING_ENTITY_BLOCK_BREAKS.set(false);
        set(w, 5, 0, 5, Blocks.DIRT);
        mobBreaks(w, mob, dirt);
        assertEquals(List.of("minecraft:chest", "minecraft:dirt"), living(w));
        assertEquals(List.of("minecraft:chest", "minecraft:dirt"), items(w));
    }

    @Test
    void primedTntBlastComesAliveNextTickAndItsFreshDropsGo() {
        TestWorld w = new TestWorld();
        for (int[] c : new int[][] {{9, 6, 0}, {11, 6, 0}, {10, 6, 1}, {10, 6, -1}}) set(w, c[0], c[1], c[2], Blocks.DIRT);
        set(w, 10, 7, 0, Blocks.DIAMOND_ORE);
        set(w, 10, 5, 0, Blocks.BEDROCK);
        set(w, 8, 5, 0, Blocks.BEDROCK);
        set(w, 12, 5, 0, Blocks.OAK_DOOR);
        // The upper half is set by hand so the door stands whole; the blast then yields a single
        // door item for both halves.
        w.level.m_7731_(new BlockPos(12, 6, 0), Blocks.OAK_DOOR.m_49966_().m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 3);
        ItemEntity old = new ItemEntity(w.level, 8.5, 6, 0.5, new ItemStack(Blocks.DIRT.m_5456_())); // an older drop beside the blast
        old.m_20334_(0, 0, 0);
        w.level.addFreshEntity(old);
        // Eleven ticks pass before the TNT is added, so this drop is already in the world, and
        // older, when the blast happens.
        w.tick(11);

        PrimedTnt tnt = new PrimedTnt(w.level, 10.5, 6, 0.5, w.player);
        tnt.setFuse(1);
        w.level.addFreshEntity(tnt);
        w.tick(1);
        assertEquals(List.of(), living(w));
        assertEquals(7, items(w).size()); // the old dirt, the five blown blocks and the lower door half

        // One tick later the blast's drops become living blocks (four dirt, the diamond ore and
        // one door), while the older dirt item is left as the only item.
        w.tick(1);
        assertEquals(List.of("minecraft:diamond_ore", "minecraft:dirt", "minecraft:dirt", "minecraft:dirt", "minecraft:dirt",
                "minecraft:oak_door"), living(w));
        assertEquals(List.of("minecraft:dirt"), items(w));
        assertFalse(old.isRemoved());
        assertSame(Blocks.BEDROCK, w.level.m_8055_(new BlockPos(10, 5, 0)).m_60734_());
        // For each living block both its position and the one above are tested, and the message
        // names that position if one fails.
        for (LivingBlockEntity e : w.entities(LivingBlockEntity.class))
            assertTrue(w.level.m_8055_(e.m_20183_()).m_60795_() && w.level.m_8055_(e.m_20183_().m_7494_()).m_60795_(), e.m_20183_().toString());
    }

    @Test
    void eachExplosionKindRevivesOnlyWithItsSwitch() {
        TestWorld w = new TestWorld();
        set(w, 10, 0, 0, Blocks.DIRT);
        // By default this non-TNT blast breaks the dirt but only drops it.
        w.level.explode(null, 10.5, 0.5, 0.5, 0.8F, Level.ExplosionInteraction.BLOCK);
        w.tick(2);
        assertTrue(w.level.m_8055_(new BlockPos(10, 0, 0)).m_60795_());
        assertEquals(List.of(), living(w));
        assertEquals(List.of("minecraft:dirt"), items(w));

        // Explosion revival on: a blast with NONE interaction leaves the dirt standing, so there
        // is still nothing to revive.
        MelvaVexConfig.EXPLOSION_BLOCK_BREAKS.set(true);
        set(w, -10, 0, 0, Blocks.DIRT);
        w.level.explode(null, -9.5, 0.5, 0.5, 0.8F, Level.ExplosionInteraction.NONE);
        w.tick(2);
        assertSame(Blocks.DIRT, w.level.m_8055_(new BlockPos(-10, 0, 0)).m_60734_());
        assertEquals(List.of(), living(w));
        // The same blast with MOB interaction breaks the dirt and now revives it, while items
        // keeps only the first blast's dirt.
        w.level.explode(null, -9.5, 0.5, 0.5, 0.8F, Level.ExplosionInteraction.MOB);
        w.tick(2);
        assertEquals(List.of("minecraft:dirt"), living(w));
        assertEquals(List.of("minecraft:dirt"), items(w));

        // With TNT revival off the TNT's dirt drops, so items holds two dirt and living still only
        // the one from the MOB blast.
        MelvaVexConfig.TNT_BLOCK_BREAKS.set(false);
        set(w, 10, 4, 0, Blocks.DIRT);
        PrimedTnt tnt = new PrimedTnt(w.level, 10.5, 4.5, 0.5, w.player);
        tnt.setFuse(1);
        w.level.addFreshEntity(tnt);
        w.tick(3);
        assertEquals(List.of("minecraft:dirt"), living(w), "TNT revives nothing with tntBlockBreaks off");
        assertEquals(List.of("minecraft:dirt", "minecraft:dirt"), items(w));
    }

    @Test
    void struckBoatMinecartAndPaintingComeAlive() {
        TestWorld w = new TestWorld();
        Boat boat = new Boat(EntityType.BOAT, w.level);
        boat.setVariant(Boat.Type.SPRUCE);
        List<Entity> struck = List.of(boat, new MinecartChest(EntityType.CHEST_MINECART, w.level), new Painting(EntityType.PAINTING, w.level));
        for (int i = 0; i < 3; i++) {
            // 2 * i - 2 puts the three at x = -2, 0 and 2, keeping them apart.
            struck.get(i).moveTo(2 * i - 2, 0, 2, 0, 0);
            w.level.addFreshEntity(struck.get(i));
            w.player.attack(struck.get(i));
            assertTrue(struck.get(i).isRemoved());
        }
        assertEquals(List.of("minecraft:chest_minecart", "minecraft:painting", "minecraft:spruce_boat"), living(w));
        // Each revived entity's m_5448_ must be the player who struck it.
        w.entities(LivingBlockEntity.class).forEach(e -> assertSame(w.player, e.m_5448_()));
        assertEquals(List.of(), items(w));

        TestWorld v = new TestWorld();
        MelvaVexConfig.VEHICLES.set(false);
        Boat other = new Boat(EntityType.BOAT, v.level);
        other.setVariant(Boat.Type.SPRUCE);
        Painting painting = new Painting(EntityType.PAINTING, v.level);
        for (Entity e : List.of(other, painting)) {
            v.level.addFreshEntity(e);
            // Up to five hits, stopping as soon as the entity is removed, so the test does not
            // rely on one hit.
            for (int hit = 0; hit < 5 && !e.isRemoved(); hit++) v.player.attack(e);
            assertTrue(e.isRemoved());
        }
        // With VEHICLES off only the boat drops as an item; the painting still comes alive.
        assertEquals(List.of("minecraft:painting"), living(v));
        assertEquals(List.of("minecraft:spruce_boat"), items(v));
    }

    /**
     * Adds a hook at (6, 0, 0), puts one stack of cod of the given count straight into its caught
     * list, then reels in with a plain rod.
     */
    static FishingHook reelIn(TestWorld w, int cod) {
        FishingHook hook = new FishingHook(w.player, w.level);
        hook.moveTo(6, 0, 0, 0, 0);
        w.level.addFreshEntity(hook);
        hook.caught.add(new ItemStack(Items.COD, cod));
        hook.retrieve(new ItemStack(Items.FISHING_ROD));
        return hook;
    }

    @Test
    void fishedItemsComeAliveAndFlyToTheAngler() {
        TestWorld w = new TestWorld();
        reelIn(w, 2);
        assertEquals(List.of("minecraft:cod", "minecraft:cod"), living(w));
        // Each must move toward negative x, away from the hook at x = 6, faster than 0.5, and rise
        // at exactly 0.28.
        for (LivingBlockEntity e : w.entities(LivingBlockEntity.class))
            assertTrue(e.getDeltaMovement().x < -0.5 && e.getDeltaMovement().y == 0.28, e.getDeltaMovement().toString());
        assertEquals(List.of(), items(w));

        TestWorld c = new TestWorld();
        // A cap of 1 lets only one of the two cod come alive, and the other is not dropped either,
        // so items stays empty.
        MelvaVexConfig.MAX_SPAWNS_PER_BREAK.set(1);
        reelIn(c, 2);
        assertEquals(List.of("minecraft:cod"), living(c));
        assertEquals(List.of(), items(c));

        TestWorld off = new TestWorld();
        // With fishing revival off, and the cap still 1, the catch stays a plain item with one cod
        // entry.
        MelvaVexConfig.FISHING_DROPS.set(false);
        reelIn(off, 2);
        assertEquals(List.of(), living(off));
        assertEquals(List.of("minecraft:cod"), items(off));
    }

    @Test
    void discardedEnderEyeComesBackAsALivingEyeThatDropsNothing() {
        TestWorld w = new TestWorld();
        EyeOfEnder eye = new EyeOfEnder(w.level, 3.5, 1, 3.5);
        eye.signalTo(new BlockPos(100, 0, 100));
        w.level.addFreshEntity(eye);
        // After 81 ticks the eye is gone and has first dropped as an ordinary item.
        w.tick(81);
        assertTrue(eye.isRemoved());
        assertEquals(List.of("minecraft:ender_eye"), items(w));
        // The next tick turns that item into a living eye within one block, in x and in z, of
        // where the eye ended.
        w.tick(1);
        assertEquals(List.of(), items(w));
        List<LivingBlockEntity> living = w.entities(LivingBlockEntity.class);
        assertEquals(List.of("minecraft:ender_eye"), living(w));
        assertTrue(Math.abs(living.get(0).getX() - eye.getX()) < 1 && Math.abs(living.get(0).getZ() - eye.getZ()) < 1);

        // A 1000-point player-attack hit; 21 ticks later neither a living eye nor an item is left,
        // so it drops nothing.
        living.get(0).m_6469_(w.level.damageSources().playerAttack(w.player), 1000);
        w.tick(21);
        assertEquals(List.of(), living(w));
        assertEquals(List.of(), items(w));

        TestWorld off = new TestWorld();
        MelvaVexConfig.ENDER_EYES.set(false);
        // No target is signalled here, and 82 ticks cover the first world's 81 plus its conversion
        // tick; the eye stays an item.
        off.level.addFreshEntity(new EyeOfEnder(off.level, 3.5, 1, 3.5));
        off.tick(82);
        assertEquals(List.of(), living(off));
        assertEquals(List.of("minecraft:ender_eye"), items(off));
    }

    @Test
    void fallingDragonEggOrAnvilOntoTorchOrLanternComesAlive() {
        TestWorld w = new TestWorld();
        set(w, 4, 0, 4, Blocks.TORCH);
        set(w, -4, 0, 4, Blocks.LANTERN);
        FallingBlockEntity egg = FallingBlockEntity.fall(w.level, new BlockPos(4, 5, 4), Blocks.f_50260_.m_49966_());
        FallingBlockEntity anvil = FallingBlockEntity.fall(w.level, new BlockPos(-4, 5, 4), Blocks.f_50322_.m_49966_());
        FallingBlockEntity onStone = FallingBlockEntity.fall(w.level, new BlockPos(6, 5, 6), Blocks.f_50260_.m_49966_());
        w.tick(20);
        assertTrue(egg.isRemoved() && anvil.isRemoved() && onStone.isRemoved());
        assertEquals(List.of("minecraft:anvil", "minecraft:dragon_egg"), living(w));
        assertEquals(List.of(), items(w));
        // The torch is still there, so the landing block came alive instead of replacing it, while
        // the third block, with no torch or lantern under it, is placed at (6, 0, 6).
        assertSame(Blocks.TORCH, w.level.m_8055_(new BlockPos(4, 0, 4)).m_60734_());
        assertSame(Blocks.f_50260_, w.level.m_8055_(new BlockPos(6, 0, 6)).m_60734_());
    }

    @Test
    void raisedShieldStopsALivingBlocksHits() {
        TestWorld w = new TestWorld();
        // behind the player (who faces +Z), where the shield alone would not cover
        LivingBlockEntity block = LivingEntityHandler.spawnLiving(w.level, 0.5, 0, -1.5, new ItemStack(Blocks.DIAMOND_ORE.m_5456_()), w.player);
        w.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SHIELD));
        w.player.getItemInHand(InteractionHand.OFF_HAND).use(w.level, w.player, InteractionHand.OFF_HAND);
        float full = w.player.m_21223_();
        // With the shield in use the block's m_7327_ against the player must return false and take
        // no health.
        assertFalse(block.m_7327_(w.player));
        assertEquals(full, w.player.m_21223_());
        // This shows the player can still be hurt, so the unchanged health above came from the
        // shield.
        w.player.m_6469_(w.level.damageSources().magic(), 2.0F); // bypasses shields
        assertEquals(full - 2.0F, w.player.m_21223_());

        // Once the shield is lowered the same attack lands and takes health below full - 2.
        w.player.stopUsingItem();
        assertTrue(block.m_7327_(w.player));
        assertTrue(w.player.m_21223_() < full - 2.0F);
    }
}
