/*
 * Spawns living blocks of chosen items near the player in a fresh TestWorld, then ticks the world
 * and reads the damage list from Arena.hits to check targeting, melee side effects, auras, ranged
 * attacks and special moves. Each test sets the config values it depends on at the start, and some
 * change them mid-run to show that later ticks follow the new value. Several call tough so long
 * runs keep the player alive, and pillar to raise the player onto stone. tickUntilHit is the
 * shared wait between a spawn and its first hit.
 */
package com.melvavex.entity;

import static com.melvavex.entity.Arena.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.melvavex.MelvaVexConfig;
import com.melvavex.TestWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** How living blocks pick targets, fight and use their abilities. */
class LivingAbilitiesTest {
    /** Ticks until the player is hit (at most 40 ticks); returns the tick count. */
    private static int tickUntilHit(TestWorld w, List<Float> hits) {
        // The list size is recorded once before the loop, and the loop ticks until the list grows
        // or n reaches 40; a hit on the first tick returns 1, and no hit at all returns 40.
        int n = 0;
        for (int seen = hits.size(); hits.size() == seen && n < 40; n++) w.tick(1);
        return n;
    }

    @Test
    void targetsSurvivalPlayersAndCreativeOrSpectatorOnlyByConfig() {
        TestWorld w = new TestWorld();
        LivingBlockEntity stone = spawn(w, "stone", 2, 0);
        // With the player in creative, five ticks must pass with no target; turning
        // TARGET_CREATIVE_PLAYERS on makes the stone take the player on the very next tick.
        w.player.gameMode.creative = true;
        w.tick(5);
        assertNull(stone.m_5448_());
        MelvaVexConfig.TARGET_CREATIVE_PLAYERS.set(true);
        w.tick(1);
        assertSame(w.player, stone.m_5448_());
        w.player.gameMode.creative = false;
        // A spectator must be dropped as a target even though TARGET_CREATIVE_PLAYERS is still on.
        w.player.gameMode.spectator = true;
        w.tick(1);
        assertNull(stone.m_5448_(), "spectator dropped");
        w.player.gameMode.spectator = false;
        // Back in survival, the stone at x=2 must walk in and land exactly one hit of 2 within
        // tickUntilHit's 40 ticks.
        List<Float> hits = hits(w.player);
        tickUntilHit(w, hits);
        assertEquals(List.of(2.0F), hits, "walked up and hit");
    }

    @Test
    void pistonReachesFartherAndLaunchesStickyPistonPulls() {
        TestWorld w = new TestWorld();
        LivingBlockEntity sticky = spawn(w, "sticky_piston", 2, 0);
        // Hitting the sticky piston at x=2 must pull the player; the vector read back is compared
        // by its text form, (1.5, 0.08, 0.0).
        w.player.attack(sticky);
        assertEquals("(1.5, 0.08, 0.0)", w.player.m_20184_().toString(), "pulled toward it");
        sticky.discard();
        w.player.m_20334_(0, 0, 0);

        List<Float> hits = hits(w.player);
        // A stone 3 blocks away must not hit in one tick, while a piston on the same spot hits on
        // its first tick, so tickUntilHit returns 1.
        LivingBlockEntity stone = spawn(w, "stone", 3.0, 0);
        w.tick(1);
        assertTrue(hits.isEmpty(), "plain reach is shorter");
        stone.discard();
        spawn(w, "piston", 3.0, 0);
        assertEquals(1, tickUntilHit(w, hits), "hit from 3 blocks on its first tick");
        // The launch from the piston is pinned to the components -3.8 and 1.15, each to within
        // 1e-6.
        assertEquals(-3.8D, w.player.m_20184_().f_82479_, 1e-6);
        assertEquals(1.15D, w.player.m_20184_().f_82480_, 1e-6);
    }

    @Test
    void meleeHitsIgnitePoisonOrWither() {
        Map<String, Predicate<Player>> effects = Map.of("magma_block", Player::isOnFire,
                "cactus", p -> p.hasEffect(MobEffects.f_19614_), "wither_rose", p -> p.hasEffect(MobEffects.f_19615_));
        // Each block gets its own TestWorld, so the effect from one block cannot satisfy another
        // block's check; the effect must be absent before the first hit and present right after
        // it.
        effects.forEach((id, effect) -> {
            TestWorld w = new TestWorld();
            spawn(w, id, 1.5, 0);
            assertFalse(effect.test(w.player));
            tickUntilHit(w, hits(w.player));
            assertTrue(effect.test(w.player), id);
        });
    }

    @Test
    void fireFieldBurnsPlayersInItsRadiusOnItsInterval() {
        TestWorld w = new TestWorld();
        // The player stands on a three-block pillar with anti-pillar off, and the only hits
        // expected are the field's 2.5.
        pillar(w, 3);
        // A 2 second interval is 40 ticks: nothing happens in 39 ticks, the 40th burns and hurts,
        // and 40 more ticks bring a second 2.5.
        MelvaVexConfig.FIRE_FIELD_INTERVAL_SECONDS.set(2);
        MelvaVexConfig.FIRE_FIELD_RADIUS.set(4.0D);
        MelvaVexConfig.FIRE_FIELD_DAMAGE.set(2.5D);
        // This second player stands 7.5 blocks from the magma block at x=1.5, outside the 4-block
        // radius, so it must not burn.
        ServerPlayer far = new ServerPlayer(w.level, "Far");
        far.m_6034_(9, 0, 0);
        w.level.addFreshEntity(far);
        List<Float> hits = hits(w.player);
        spawn(w, "magma_block", 1.5, 0);
        w.tick(39);
        assertTrue(hits.isEmpty() && !w.player.isOnFire());
        w.tick(1);
        assertEquals(List.of(2.5F), hits);
        assertTrue(w.player.isOnFire());
        assertFalse(far.isOnFire());
        w.tick(40);
        assertEquals(List.of(2.5F, 2.5F), hits);
    }

    @Test
    void aurasSlowHurtHealAndSpeedUpEveryTwentyTicks() {
        // Five blocks surround the pillar about 1.5 blocks out, and each aura must act on tick 20
        // and not before.
        TestWorld w = new TestWorld();
        pillar(w, 3);
        List<Float> hits = hits(w.player);
        spawn(w, "soul_sand", 1.5, 0);
        LivingBlockEntity diamond = spawn(w, "diamond_block", -1.5, 0);
        spawn(w, "beacon", 0, 1.5);
        LivingBlockEntity emerald = spawn(w, "emerald_block", 0, -1.5);
        LivingBlockEntity stone = spawn(w, "stone", 1.5, 1.5);
        // The starting values 5 and 50 make the heals visible: the stone gains the beacon's 2 and
        // reaches 7, and the diamond block gains 1 of its own plus 2 from the beacon and reaches
        // 53.
        stone.m_21153_(5.0F);
        diamond.m_21153_(50.0F);
        w.tick(19);
        assertTrue(hits.isEmpty());
        assertFalse(w.player.hasEffect(MobEffects.f_19597_));
        w.tick(1);
        assertTrue(w.player.hasEffect(MobEffects.f_19597_));
        assertEquals(List.of(2.0F), hits, "diamond block hurts");
        assertEquals(7.0F, stone.m_21223_(), "beacon heals others");
        assertEquals(53.0F, diamond.m_21223_(), "regenerates 1, healed 2");
        assertTrue(emerald.hasEffect(MobEffects.f_19596_));
    }

    @Test
    void dragonEggTeleportsWhenHitDodgesArrowsAndJumpSlams() {
        TestWorld w = new TestWorld();
        tough(w.player);
        List<Float> hits = hits(w.player);
        MelvaVexConfig.DRAGON_SLAM_COOLDOWN_SECONDS.set(1);
        // A 1 second slam cooldown leaves room for a slam well within the 100 ticks below.
        LivingBlockEntity egg = spawn(w, "dragon_egg", 2, 0);
        String at = egg.position().toString();
        // The hit must move the egg; the 219 read after it is checked again after the arrow, so
        // the arrow must add no damage.
        w.player.attack(egg);
        assertNotEquals(at, egg.position().toString(), "teleported");
        assertEquals(219.0F, egg.m_21223_());

        // The arrow starts 1.5 blocks short of the egg on the egg's z line; a single level tick
        // must move the egg and leave 219 unchanged.
        Arrow arrow = new Arrow(EntityType.f_20548_, w.level);
        arrow.m_5602_(w.player);
        arrow.m_6034_(egg.getX() - 1.5, 0.5, egg.getZ());
        arrow.m_6686_(1, 0, 0, 3.0F, 0.0F);
        at = egg.position().toString();
        w.level.addFreshEntity(arrow);
        w.level.tick();
        assertNotEquals(at, egg.position().toString());
        assertEquals(219.0F, egg.m_21223_(), "dodged");

        // At least one hit of 14, the slam, must land within 100 ticks.
        w.tick(100);
        assertTrue(hits.contains(14.0F), "slam " + hits);
    }

    @Test
    void laserBooksAndLightningFollowTheirCooldownsAndCaps() {
        TestWorld w = new TestWorld();
        tough(w.player);
        List<Float> hits = hits(w.player);
        // The laser fires every 2 seconds for 17 and lightning every second; the nether star
        // stands 6 blocks away and the lightning rod 10.
        MelvaVexConfig.LASER_COOLDOWN_SECONDS.set(2);
        MelvaVexConfig.LASER_DAMAGE.set(17.0D);
        MelvaVexConfig.LIGHTNING_INTERVAL_SECONDS.set(1);
        spawn(w, "nether_star", 6, 0);
        spawn(w, "lightning_rod", 10, 0);
        // After 20 ticks a bolt must stand at the player's exact position, and its 5 damage lands
        // one tick later.
        w.tick(20);
        assertEquals(w.player.position().toString(), w.entities(LightningBolt.class).get(0).position().toString());
        w.tick(1);
        assertTrue(hits.contains(5.0F), "struck");
        // Ticks 22 to 39 bring no 17, and tick 40 brings exactly one, which matches the 2 second
        // cooldown counted from spawn.
        w.tick(18);
        assertFalse(hits.contains(17.0F));
        w.tick(1);
        assertEquals(1, Collections.frequency(hits, 17.0F), "laser");
        // With LIGHTNING_RODS off, 40 more ticks bring a second laser and leave no bolt.
        MelvaVexConfig.LIGHTNING_RODS.set(false);
        w.tick(40);
        assertEquals(2, Collections.frequency(hits, 17.0F));
        assertTrue(w.entities(LightningBolt.class).isEmpty());

        // The book cap is checked with NO_DROP_SUMMONS both on and off; the counts of
        // enchanted-book living blocks must be 0, 2, 3 and 3 at ticks 0, 60, 120 and 180, so
        // summoning stops at the cap of 3.
        for (boolean noDropSummons : new boolean[] {true, false}) {
            TestWorld books = new TestWorld();
            tough(books.player);
            MelvaVexConfig.MAX_SUMMONED_BOOKS.set(3);
            MelvaVexConfig.NO_DROP_SUMMONS.set(noDropSummons);
            spawn(books, "enchanting_table", 8, 0);
            for (int count : new int[] {0, 2, 3, 3}) {
                assertEquals(count, books.entities(LivingBlockEntity.class).stream().filter(e -> e.getRepresentedItem().m_150930_(item("enchanted_book"))).count());
                books.tick(60);
            }
        }
    }

    @Test
    void bowsShootArrowsNoteBlocksSoundAndTntExplodesWithoutBreaking() {
        TestWorld w = new TestWorld();
        tough(w.player);
        // The bow stands at +12 and the crossbow at -12; after 30 ticks exactly two arrows exist,
        // the bow's with 6 base damage and the crossbow's with 7, and the bow must still be at
        // x=12.
        LivingBlockEntity bow = spawn(w, "bow", 12, 0), crossbow = spawn(w, "crossbow", -12, 0);
        w.tick(30);
        List<Arrow> arrows = w.entities(Arrow.class);
        assertEquals(2, arrows.size());
        for (Arrow a : arrows) assertEquals(a.getOwner() == bow ? 6.0D : 7.0D, a.getBaseDamage());
        assertEquals(12.0D, bow.getX(), 1e-9, "a bow never walks in to melee");
        w.tick(10);
        // Ten ticks later both arrows must be gone, and the value read from the player must be
        // below the 1000 that tough set.
        assertTrue(w.player.m_21223_() < 1000.0F && w.entities(Arrow.class).isEmpty(), "both arrows hit from 12 blocks");

        LivingBlockEntity note = spawn(w, "note_block", 2, 0);
        // Setting the pitch min and max to the same note fixes the pitch: note 12 must play at 1.0
        // and note 24 at 2.0, with one sound recorded per hit.
        for (int n : new int[] {12, 24}) {
            MelvaVexConfig.NOTE_PITCH_MIN.set(n);
            MelvaVexConfig.NOTE_PITCH_MAX.set(n);
            w.level.sounds.clear();
            w.player.attack(note);
            assertEquals(List.of(new Level.PlayedSound(SoundEvents.f_12214_.m_203334_(), n == 12 ? 1.0F : 2.0F)), w.level.sounds, "the note's pitch");
        }
        MelvaVexConfig.NOTE_BLOCK_SOUND.set(false);
        w.level.sounds.clear();
        w.player.attack(note);
        assertEquals(List.of(), w.level.sounds);

        // At 1, the tnt falls to one player hit, and the blast must hurt the player while the
        // stone floor below it at (1, -1, 0) stays.
        LivingBlockEntity tnt = spawn(w, "tnt", 1, 0);
        float health = w.player.m_21223_();
        tnt.m_21153_(1.0F);
        w.player.attack(tnt);
        assertTrue(w.player.m_21223_() < health, "caught in the blast");
        assertSame(Blocks.STONE, w.level.m_8055_(new BlockPos(1, -1, 0)).m_60734_());
    }

    @Test
    void antiPillarJumpReachesForHighTargetsOnlyWhenOn() {
        // Each run uses a two-block pillar, once with ANTI_PILLAR on and once with it off; the
        // highest y the stone reaches in 20 ticks must pass 0.5 only when it is on.
        for (boolean on : new boolean[] {true, false}) {
            TestWorld w = new TestWorld();
            pillar(w, 2);
            MelvaVexConfig.ANTI_PILLAR.set(on);
            LivingBlockEntity stone = spawn(w, "stone", 2, 0);
            double top = 0;
            for (int i = 0; i < 20; i++, w.tick(1)) top = Math.max(top, stone.getY());
            assertEquals(on, top > 0.5);
        }
    }
}
