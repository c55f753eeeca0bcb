/*
 * Checks the numbers a living block is built with and what follows from them: the values from
 * StatsCalculator and LivingStats and their difficulty scaling, the name colour and boss bar
 * chosen by rarity, the hitbox taken from the item, tag save and load, and when a kill drops the
 * item. drops sums the dropped stack counts for one id, so tests compare totals before and after a
 * kill. colour reads the custom name's style, and bar from Arena reads the private boss bar by
 * reflection.
 */
package com.melvavex.entity;

import static com.melvavex.entity.Arena.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.melvavex.MelvaVexConfig;
import com.melvavex.TestWorld;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Stats, name colour, size, boss bar, save/load and the drop of a living block. */
class LivingStatsTest {
    private static final Attribute ATTACK = Attributes.f_22281_;

    /**
     * Counts items rather than entities, so one entity holding a stack of two adds 2.
     */
    private static int drops(TestWorld w, String id) {
        return w.entities(ItemEntity.class).stream().filter(e -> e.getItem().m_150930_(item(id))).mapToInt(e -> e.getItem().m_41613_()).sum();
    }

    private static ChatFormatting colour(LivingBlockEntity living) {
        return living.getCustomName().getStyle().getColor();
    }

    @Test
    void minedDiamondOreIsARareGlowingBossThatDropsOneOreToItsPlayerKiller() throws Exception {
        TestWorld w = new TestWorld();
        List<Float> hits = hits(w.player);
        BlockPos pos = new BlockPos(2, 0, 0);
        w.level.m_7731_(pos, Blocks.DIAMOND_ORE.m_49966_(), 3);
        // Mining the ore through the game mode is what produces the living block; both values read
        // back must be 40, and attack is max(2, 8 × 0.45) = 3.6.
        w.player.gameMode.destroyBlock(pos);

        LivingBlockEntity ore = w.entities(LivingBlockEntity.class).get(0);
        assertEquals(40.0F, ore.m_21233_());
        assertEquals(40.0F, ore.m_21223_());
        assertEquals(Math.max(2.0D, 8 * 0.45D), ore.getAttributeValue(ATTACK), 1e-9);
        assertEquals(ChatFormatting.AQUA, colour(ore));
        assertTrue(ore.isCurrentlyGlowing());
        assertEquals(List.of(w.player), List.copyOf(bar(ore).getPlayers()));
        assertEquals(BossEvent.BossBarColor.BLUE, bar(ore).getColor());
        w.tick(20);
        assertTrue(hits.contains(2.0F), "damage aura " + hits);
        // Moving the player to x=170 must remove it from the bar within one tick, and moving back
        // must add it again.
        w.player.m_6034_(170, 0, 0);
        w.tick(1);
        assertTrue(bar(ore).getPlayers().isEmpty(), "left the tracking range");
        w.player.m_6034_(0, 0, 0);
        w.tick(1);
        assertEquals(List.of(w.player), List.copyOf(bar(ore).getPlayers()));

        int before = drops(w, "diamond_ore");
        // At 1, the ore falls to one player hit, which must drop exactly one ore; 20 ticks later
        // the entity is removed and its bar is empty.
        ore.m_21153_(1.0F);
        w.player.attack(ore);
        assertEquals(before + 1, drops(w, "diamond_ore"));
        w.tick(20);
        assertTrue(ore.isRemoved());
        assertTrue(bar(ore).getPlayers().isEmpty());
    }

    @Test
    void meleeDamageFollowsWeaponBowAndItemRules() {
        TestWorld w = new TestWorld();
        List<Float> hits = hits(w.player);
        LivingBlockEntity sword = spawn(w, "diamond_sword", 1.5, 0);
        // Three ticks let the sword at 1.5 blocks land one hit of 7, which is 1 plus the sword's
        // 6.
        w.tick(3);
        assertEquals(List.of(7.0F), hits, "a diamond sword hits for 1 + 6");
        assertEquals(1.0D, spawn(w, "bow", 9, 9).getAttributeValue(ATTACK));
        assertEquals(9.0D, spawn(w, "iron_axe", 9, 9).getAttributeValue(ATTACK));
        assertEquals(2.0D, spawn(w, "stick", 9, 9).getAttributeValue(ATTACK), "floored at minMeleeDamage");
        // Once the minimum is 0.5 and the multiplier 1, a stick comes out at 1.8 instead of the
        // floored 2; a minimum of 10 then lifts even a diamond sword to 10.
        MelvaVexConfig.MIN_MELEE_DAMAGE.set(0.5D);
        MelvaVexConfig.ITEM_DAMAGE_MULTIPLIER.set(1.0D);
        assertEquals(1.8D, spawn(w, "stick", 9, 9).getAttributeValue(ATTACK), 1e-9);
        MelvaVexConfig.MIN_MELEE_DAMAGE.set(10.0D);
        assertEquals(10.0D, spawn(w, "diamond_sword", 9, 9).getAttributeValue(ATTACK));

        LivingBlockEntity door = spawn(w, "oak_door", 9, 9), bed = spawn(w, "red_bed", 9, 9);
        // The hitbox comes from the item: the door is 0.875 wide, and the other size value is 2
        // for the door, 0.5625 for the bed and 0.98 for the sword.
        assertEquals(0.875F, door.getBbWidth());
        assertEquals(2.0F, door.m_20206_());
        assertEquals(0.5625F, bed.m_20206_());
        assertEquals(0.98F, sword.m_20206_());
    }

    @Test
    void statsComeFromOverrideElseBlockElseItemRarity() throws Exception {
        TestWorld w = new TestWorld();
        LivingBlockEntity lantern = spawn(w, "lantern", 2, 0);
        // The lantern's block hardness of 3.5 gives 8 + 3.5 × 4 + 3.5 × 0.18 = 22.63; that
        // hardness ranks RARE, so the name is aqua and the bar has a player.
        assertEquals(8 + 3.5 * 4 + 3.5 * 0.18, lantern.m_21233_(), 1e-4);
        assertEquals(ChatFormatting.AQUA, colour(lantern), "hardness 3.5 is RARE");
        assertEquals(1, bar(lantern).getPlayers().size());
        assertTrue(lantern.m_5825_(), "lantern id is fire related");
        // The chest is pinned to 18.45, yellow and without a bar; the stone's override of 10 beats
        // the 17.08 its block would give, and an enchanted book item gets 11.
        LivingBlockEntity chest = spawn(w, "chest", 2, 1);
        assertEquals(18.45F, chest.m_21233_(), 1e-4);
        assertEquals(ChatFormatting.YELLOW, colour(chest));
        assertTrue(bar(chest).getPlayers().isEmpty());
        LivingBlockEntity stone = spawn(w, "stone", 1, 1);
        assertEquals(10.0F, stone.m_21233_(), "override beats the block's 17.08");
        assertNull(colour(stone));
        assertTrue(bar(stone).getPlayers().isEmpty(), "COMMON has no bar");
        assertEquals(11.0F, spawn(w, "enchanted_book", 1, 2).m_21233_());
        assertNull(colour(spawn(w, "cod", 2, 2)), "COMMON item: no colour");

        // On HARD the diamond ore must come out at 44, 8.64 and 0.255 to three places.
        LivingStats hard = StatsCalculator.resolve(new ItemStack(item("diamond_ore")), null).withDifficulty(Difficulty.HARD);
        assertEquals("44.000 8.640 0.255", "%.3f %.3f %.3f".formatted(hard.maxHealth(), hard.attackDamage(), hard.speed()));
        // On PEACEFUL the already small stats must stay at 1, 0.5 and 0.05, the floors.
        LivingStats low = new LivingStats(1, 0.5, 0.05).withDifficulty(Difficulty.PEACEFUL);
        assertEquals("1.00 0.50 0.05", "%.2f %.2f %.2f".formatted(low.maxHealth(), low.attackDamage(), low.speed()), "floors");

        // With abilities and bars off, a diamond ore neither glows nor shows a bar, and a magma
        // block loses the fire-related flag the lantern had.
        MelvaVexConfig.SPECIAL_ABILITIES.set(false);
        MelvaVexConfig.BOSS_BARS.set(false);
        LivingBlockEntity plainOre = spawn(w, "diamond_ore", 3, 3);
        assertFalse(plainOre.isCurrentlyGlowing());
        assertTrue(bar(plainOre).getPlayers().isEmpty());
        assertFalse(spawn(w, "magma_block", 3, 3).m_5825_());
    }

    @Test
    void savedAndLoadedKeepsItemAndNoDropFlag() {
        TestWorld w = new TestWorld();
        LivingBlockEntity summon = spawn(w, "enchanted_book", 2, 0);
        // The item and the no-drop flag must survive saveWithoutId and load: the copy gets 11 back
        // and drops no book when a player kills it.
        summon.setNoCustomDrop();
        CompoundTag tag = summon.saveWithoutId(new CompoundTag());
        summon.discard();
        LivingBlockEntity loaded = new LivingBlockEntity(ModEntities.LIVING_BLOCK.get(), w.level);
        loaded.load(tag);
        w.level.addFreshEntity(loaded);
        assertTrue(loaded.getRepresentedItem().m_150930_(item("enchanted_book")));
        assertEquals(11.0F, loaded.m_21233_());
        loaded.m_21153_(1.0F);
        w.player.attack(loaded);
        assertTrue(loaded.m_21224_());
        assertEquals(0, drops(w, "enchanted_book"), "a no-drop summon drops nothing");
        // An ordinary book killed by 100 magic damage, with no player involved, must also drop
        // nothing.
        spawn(w, "enchanted_book", 2, 1).m_6469_(w.level.damageSources().magic(), 100.0F);
        assertEquals(0, drops(w, "enchanted_book"), "no drop unless a player killed it");
    }
}
