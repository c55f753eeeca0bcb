/*
 * Drives the final boss through a test world: the summoner is used, the configured delay runs out,
 * and the test checks where the boss appears, its name, bar and target, and the damage its cycle
 * deals. A second test builds a boss with spawnFinalBoss, saves it to a tag and loads it into a
 * fresh entity. A third checks that a creative player keeps the summoner and that a summoner who
 * dies before the delay ends gets no boss. Each test builds its own TestWorld and sets the config
 * values it needs before the first tick.
 */
package com.melvavex.entity;

import static com.melvavex.entity.Arena.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.melvavex.MelvaVexConfig;
import com.melvavex.TestWorld;
import com.melvavex.event.LivingEntityHandler;

import net.minecraft.ChatFormatting;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The final boss summoner queues a boss that spawns after the delay and runs its 240-tick cycle. */
class FinalBossTest {
    /**
     * Puts a fresh summoner in the main hand and uses it there, so the boss is queued through the
     * same item-use path a player takes; callers then inspect the hand to see whether the stack
     * was used up.
     */
    private static void use(TestWorld w) {
        w.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FINAL_BOSS_SUMMONER.get()));
        w.player.getItemInHand(InteractionHand.MAIN_HAND).use(w.level, w.player, InteractionHand.MAIN_HAND);
    }

    @Test
    void summonedBossHoversAboveThePlayerAndItsCycleHurts() throws Exception {
        TestWorld w = new TestWorld();
        tough(w.player);
        Arena.floor(w, 40);
        // A 2 second delay is 40 ticks: after tick(40) no living block may exist, and the single
        // extra tick below is the one expected to spawn the boss.
        MelvaVexConfig.FINAL_BOSS_SUMMON_DELAY_SECONDS.set(2);
        MelvaVexConfig.FINAL_BOSS_HEALTH.set(600.0D);
        MelvaVexConfig.FINAL_BOSS_LASER_DAMAGE.set(3.0D);
        MelvaVexConfig.FINAL_BOSS_PILLAR_DAMAGE.set(4.0D);
        MelvaVexConfig.FINAL_BOSS_SLAM_DAMAGE.set(5.0D);
        use(w);
        assertTrue(w.player.getItemInHand(InteractionHand.MAIN_HAND).m_41619_(), "used up");
        w.tick(40);
        assertTrue(w.entities(LivingBlockEntity.class).isEmpty());
        w.tick(1);

        LivingBlockEntity boss = w.entities(LivingBlockEntity.class).get(0);
        // The boss must appear exactly five blocks above the player's current y, to within 1e-9.
        assertEquals(w.player.getY() + 5.0D, boss.getY(), 1e-9);
        assertEquals(600.0F, boss.m_21223_());
        assertEquals(600.0F, boss.m_21233_());
        assertEquals("The Living Star", boss.getCustomName().getString());
        assertEquals(ChatFormatting.DARK_PURPLE, boss.getCustomName().getStyle().getColor());
        assertEquals("The Living Star", bar(boss).getName().getString());
        assertEquals(BossEvent.BossBarColor.PURPLE, bar(boss).getColor());
        assertEquals(List.of(w.player), List.copyOf(bar(boss).getPlayers()));
        assertSame(w.player, boss.m_5448_());

        // Listening starts only after the spawn tick, so every recorded hit comes from the cycle
        // and none from the summon.
        List<Float> hits = hits(w.player);
        // Over 179 ticks the hits must be exactly the three configured damages in order, 3 then 4
        // then 5, with nothing else.
        w.tick(179);
        assertEquals(List.of(3.0F, 4.0F, 5.0F), hits, "laser, light pillar, slam while hovering");
        // The size check matters because allMatch on an empty tail would pass; at least one more
        // hit must come, and every hit after the first three must be exactly 20.
        w.tick(60);
        assertTrue(hits.subList(3, hits.size()).stream().allMatch(h -> h == 20.0F) && hits.size() > 3, "melee on the ground " + hits);
    }

    @Test
    void savedBossLoadsAsTheBoss() {
        TestWorld w = new TestWorld();
        MelvaVexConfig.FINAL_BOSS_HEALTH.set(600.0D);
        // spawnFinalBoss skips the summoner and the delay; loading the saved tag into a bare
        // entity must bring back the 600 and the boss name.
        LivingBlockEntity boss = LivingEntityHandler.spawnFinalBoss(w.level, w.player);
        LivingBlockEntity loaded = new LivingBlockEntity(ModEntities.LIVING_BLOCK.get(), w.level);
        loaded.load(boss.saveWithoutId(new CompoundTag()));
        assertEquals(600.0F, loaded.m_21233_());
        assertEquals("The Living Star", loaded.getCustomName().getString());
    }

    @Test
    void creativeKeepsTheSummonerAndADeadSummonerGetsNoBoss() {
        TestWorld w = new TestWorld();
        // In creative the summoner stack is expected to stay at 1 after use.
        w.player.gameMode.creative = true;
        use(w);
        assertEquals(1, w.player.getItemInHand(InteractionHand.MAIN_HAND).m_41613_());
        w.player.gameMode.creative = false;
        // Back in survival, 100 magic damage hits the summoner; over the next 120 ticks no living
        // block may appear.
        w.player.m_6469_(w.level.damageSources().magic(), 100.0F);
        w.tick(120);
        assertTrue(w.entities(LivingBlockEntity.class).isEmpty());
    }
}
