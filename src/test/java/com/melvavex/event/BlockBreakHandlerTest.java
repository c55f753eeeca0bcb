/*
 * Breaks blocks through the player's game mode in a fresh TestWorld and checks what replaces the
 * ordinary break: which cells end up as air, which living blocks spawn, and whether any item
 * entities drop. living and items return sorted registry ids, so assertions compare whole lists
 * whatever the spawn order; breakAt places a state and breaks it at once. The cases cover one ore,
 * door halves and bed parts coming back as one entity, stacked plants up to the per-break cap,
 * attached buttons and plates, and the settings and blocks that leave the ordinary break in place.
 */
package com.melvavex.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvavex.MelvaVexConfig;
import com.melvavex.TestWorld;
import com.melvavex.entity.LivingBlockEntity;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** A block a player breaks comes back as a living block (BlockBreakHandler). */
class BlockBreakHandlerTest {
    static List<String> living(TestWorld w) {
        return w.entities(LivingBlockEntity.class).stream().map(e -> id(e.getRepresentedItem())).sorted().toList();
    }

    static List<String> items(TestWorld w) {
        return w.entities(ItemEntity.class).stream().map(e -> id(e.getItem())).sorted().toList();
    }

    static String id(ItemStack stack) {
        return ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
    }

    static void breakAt(TestWorld w, BlockPos pos, BlockState state) {
        w.level.m_7731_(pos, state, 3);
        w.player.gameMode.destroyBlock(pos);
    }

    @Test
    void survivalPlayerBreakingDiamondOreFacesALivingDiamondOre() {
        TestWorld w = new TestWorld();
        BlockPos pos = new BlockPos(3, 0, 0);
        // A survival break leaves air and no item; the single living ore has 40, attack 8 × 0.45 =
        // 3.6 and 0.25 for the second attribute, targets the breaker, and stands at x=3.5, the
        // centre of the broken cell.
        breakAt(w, pos, Blocks.DIAMOND_ORE.m_49966_());

        assertTrue(w.level.m_8055_(pos).m_60795_());
        assertEquals(List.of(), items(w));
        List<LivingBlockEntity> living = w.entities(LivingBlockEntity.class);
        assertEquals(1, living.size());
        LivingBlockEntity e = living.get(0);
        assertEquals("minecraft:diamond_ore", id(e.getRepresentedItem()));
        assertEquals(40.0D, e.m_21233_(), 1e-9);
        assertEquals(8.0D * 0.45D, e.getAttributeValue(Attributes.f_22281_), 1e-9);
        assertEquals(0.25D, e.getAttributeValue(Attributes.f_22279_), 1e-9);
        assertSame(w.player, e.m_5448_());
        assertEquals(3.5D, e.getX(), 1e-9);
    }

    @Test
    void doorHalvesAndBedPartsComeBackAsOne() {
        // Breaking either the lower or the upper door cell must clear both cells and spawn exactly
        // one door with no item.
        for (DoubleBlockHalf broken : DoubleBlockHalf.values()) {
            TestWorld w = new TestWorld();
            BlockPos lower = new BlockPos(2, 0, 2);
            w.level.m_7731_(lower, Blocks.OAK_DOOR.m_49966_(), 3);
            w.level.m_7731_(lower.m_7494_(), Blocks.OAK_DOOR.m_49966_().m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 3);
            w.player.gameMode.destroyBlock(broken == DoubleBlockHalf.LOWER ? lower : lower.m_7494_());
            assertTrue(w.level.m_8055_(lower).m_60795_() && w.level.m_8055_(lower.m_7494_()).m_60795_(), broken.name());
            assertEquals(List.of("minecraft:oak_door"), living(w), broken.name());
            assertEquals(List.of(), items(w));
        }

        TestWorld w = new TestWorld();
        BlockPos foot = new BlockPos(2, 0, 2);
        // The foot faces east, and breakAt places the head one cell east and breaks it; both cells
        // must clear, and a single bed must spawn.
        BlockPos head = foot.m_121945_(Direction.EAST);
        BlockState bed = Blocks.RED_BED.m_49966_().m_61124_(BedBlock.f_54117_, Direction.EAST);
        w.level.m_7731_(foot, bed, 3);
        breakAt(w, head, bed.m_61124_(BedBlock.f_49440_, BedPart.HEAD));
        assertTrue(w.level.m_8055_(foot).m_60795_() && w.level.m_8055_(head).m_60795_());
        assertEquals(List.of("minecraft:red_bed"), living(w));

        // bedsAndDoors off: the broken upper half alone comes back, the lower half stays
        TestWorld v = new TestWorld();
        MelvaVexConfig.BEDS_AND_DOORS.set(false);
        v.level.m_7731_(foot, Blocks.OAK_DOOR.m_49966_(), 3);
        breakAt(v, foot.m_7494_(), Blocks.OAK_DOOR.m_49966_().m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
        assertSame(Blocks.OAK_DOOR, v.level.m_8055_(foot).m_60734_());
        assertEquals(List.of("minecraft:oak_door"), living(v));
    }

    @Test
    void stackingPlantsComeBackOnePerCellUpToTheCap() {
        TestWorld w = new TestWorld();
        BlockPos base = new BlockPos(-3, 0, 1);
        // Breaking a three-high cactus at its base clears all three cells and gives three living
        // cacti, one per cell, with no items.
        for (int y = 0; y < 3; y++) w.level.m_7731_(base.offset(0, y, 0), Blocks.f_50128_.m_49966_(), 3);
        w.player.gameMode.destroyBlock(base);
        for (int y = 0; y < 3; y++) assertTrue(w.level.m_8055_(base.offset(0, y, 0)).m_60795_());
        assertEquals(List.of("minecraft:cactus", "minecraft:cactus", "minecraft:cactus"), living(w));
        assertEquals(List.of(), items(w));

        // maxSpawnsPerBreak 2 on five-high sugar cane broken in the middle: two cells go, the rest stay
        TestWorld c = new TestWorld();
        MelvaVexConfig.MAX_SPAWNS_PER_BREAK.set(2);
        for (int y = 0; y < 5; y++) c.level.m_7731_(base.offset(0, y, 0), Blocks.f_50130_.m_49966_(), 3);
        c.player.gameMode.destroyBlock(base.offset(0, 1, 0));
        assertEquals(List.of("minecraft:sugar_cane", "minecraft:sugar_cane"), living(c));
        // Only y=1, the broken cell, and y=2 become air; y=0 lies below the break, and y=3 and y=4
        // stay because the cap of 2 is used up.
        for (int y = 0; y < 5; y++) assertEquals(y == 1 || y == 2, c.level.m_8055_(base.offset(0, y, 0)).m_60795_(), "y=" + y);
    }

    @Test
    void buttonsAndPlatesRestingOnTheBrokenBlockComeAlongOthersStay() {
        TestWorld w = new TestWorld();
        BlockPos stone = new BlockPos(4, 0, 4);
        BlockPos button = stone.m_121945_(Direction.EAST);
        BlockPos plate = stone.m_7494_();
        BlockPos otherButton = stone.m_121945_(Direction.NORTH); // faces south, so it rests on the block north of it
        w.level.m_7731_(button, Blocks.STONE_BUTTON.m_49966_().m_61124_(ButtonBlock.f_54117_, Direction.EAST), 3);
        w.level.m_7731_(otherButton, Blocks.STONE_BUTTON.m_49966_().m_61124_(ButtonBlock.f_54117_, Direction.SOUTH), 3);
        w.level.m_7731_(plate, Blocks.STONE_PRESSURE_PLATE.m_49966_(), 3);
        // The result lists the stone itself plus the east button and the plate, sorted by id.
        breakAt(w, stone, Blocks.STONE.m_49966_());

        assertTrue(w.level.m_8055_(button).m_60795_() && w.level.m_8055_(plate).m_60795_());
        assertSame(Blocks.STONE_BUTTON, w.level.m_8055_(otherButton).m_60734_());
        assertEquals(List.of("minecraft:stone", "minecraft:stone_button", "minecraft:stone_pressure_plate"), living(w));
        assertEquals(List.of(), items(w));
    }

    @Test
    void creativeDisabledContainerAndNeverRevivedBlocksBreakAsUsual() {
        BlockPos pos = new BlockPos(3, 0, 3);
        TestWorld w = new TestWorld();
        // Creative breaks are left ordinary by default and revived once
        // CREATIVE_PLAYER_BLOCK_BREAKS is on; the same world is reused, so the second breakAt puts
        // dirt back in the cleared cell.
        w.player.gameMode.creative = true;
        breakAt(w, pos, Blocks.DIRT.m_49966_());
        assertTrue(w.level.m_8055_(pos).m_60795_());
        assertEquals(List.of(), living(w));
        MelvaVexConfig.CREATIVE_PLAYER_BLOCK_BREAKS.set(true);
        breakAt(w, pos, Blocks.DIRT.m_49966_());
        assertEquals(List.of("minecraft:dirt"), living(w));

        // Turning off either the whole feature or player block breaks gives the ordinary result:
        // air, no living block, and the ore dropped as an item.
        for (Runnable off : List.<Runnable>of(() -> MelvaVexConfig.ENABLED.set(false), () -> MelvaVexConfig.PLAYER_BLOCK_BREAKS.set(false))) {
            TestWorld d = new TestWorld();
            off.run();
            breakAt(d, pos, Blocks.DIAMOND_ORE.m_49966_());
            assertTrue(d.level.m_8055_(pos).m_60795_());
            assertEquals(List.of(), living(d));
            assertEquals(List.of("minecraft:diamond_ore"), items(d));
        }

        TestWorld c = new TestWorld();
        // With container revival off, a chest breaks normally and drops itself.
        MelvaVexConfig.REVIVE_CONTAINER_BLOCKS.set(false);
        breakAt(c, pos, Blocks.CHEST.m_49966_());
        assertEquals(List.of(), living(c), "a chest is left to the ordinary break");
        assertEquals(List.of("minecraft:chest"), items(c));

        TestWorld b = new TestWorld();
        // Bedrock and the block registered as "spawner" are both broken in one world; each leaves
        // air, and neither comes back as a living block.
        for (Block never : List.of(Blocks.BEDROCK, ForgeRegistries.BLOCKS.getValue(new net.minecraft.resources.ResourceLocation("spawner")))) {
            breakAt(b, pos, never.m_49966_());
            assertTrue(b.level.m_8055_(pos).m_60795_());
        }
        assertEquals(List.of(), living(b));
    }
}
