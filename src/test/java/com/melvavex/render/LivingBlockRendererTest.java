/*
 * Renders living blocks through the client's entity render dispatcher and inspects what reached
 * blockRenderer and itemRenderer: which block states or items were drawn, with what light and with
 * what pose. The tick counter f_19797_, world ticks and the partial tick pick the frame. Each
 * check therefore lands at a known point of the pop-in, of the squash after an attack or of the
 * shrink after death.
 */
package com.melvavex.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvavex.MelvaVexConfig;
import com.melvavex.TestWorld;
import com.melvavex.entity.LivingBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The renderer ClientModEvents registers draws living blocks with their animations. */
class LivingBlockRendererTest {
    private final TestWorld world = new TestWorld();

    /**
     * Spawns with no player at (x, 0, 5); callers pass different x to keep entities apart.
     */
    private LivingBlockEntity spawn(String id, double x) {
        LivingBlockEntity living = com.melvavex.event.LivingEntityHandler.spawnLiving(world.level, x, 0, 5,
                new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id))), null);
        living.f_19797_ = 20; // past the pop-in
        return living;
    }

    // what the registered renderer draws for the entity this frame
    private List<BlockRenderDispatcher.Drawn> render(LivingBlockEntity living, float partialTicks) {
        world.mc.blockRenderer.drawn.clear();
        world.mc.itemRenderer.drawn.clear();
        world.mc.entityRenderDispatcher.render(living, 0, 0, 0, 0F, partialTicks, new PoseStack(), new MultiBufferSource() {}, 0xF000F0);
        // Only block draws are returned; item draws stay on itemRenderer.drawn, where the item
        // checks read them.
        return List.copyOf(world.mc.blockRenderer.drawn);
    }

    private static Vector3f scale(Matrix4f pose) {
        // JOML's getScale gives each column's length, so a rotation in the pose does not hide the
        // scale.
        return pose.getScale(new Vector3f());
    }

    private static Vector3f origin(BlockRenderDispatcher.Drawn drawn) {
        // Where the part's local origin ends up, used to measure the offset between two parts.
        return drawn.pose().transformPosition(new Vector3f());
    }

    @Test
    void registeredRendererPopsTheLivingStoneIn() {
        LivingBlockEntity living = spawn("stone", 0);
        living.f_19797_ = 0;
        assertTrue(render(living, 0).isEmpty(), "nothing at age 0");
        // Age 7 at partial tick 0 is half of a 14-tick pop-in, so the ease is taken at -0.5.
        living.f_19797_ = 7;
        List<BlockRenderDispatcher.Drawn> drawn = render(living, 0);
        assertEquals(1, drawn.size());
        assertEquals(Blocks.STONE.m_49966_(), drawn.get(0).state());
        assertEquals(0xF000F0, drawn.get(0).light());
        // back-ease at half the pop-in: 1 + 2.70158 * (-0.5)^3 + 1.70158 * (-0.5)^2
        float s = 1F + 2.70158F * -0.125F + 1.70158F * 0.25F;
        // s works out to about 1.0877, a little past full size, as a back-ease overshoots.
        Vector3f got = scale(drawn.get(0).pose());
        assertEquals(s, got.x, 1e-4);
        assertEquals(s, got.y, 1e-4);
        assertTrue(world.mc.itemRenderer.drawn.isEmpty());
    }

    @Test
    void doorAndBedDrawBothPartsAndItemsDrawAtItemScale() {
        List<BlockRenderDispatcher.Drawn> door = render(spawn("oak_door", 0), 0);
        assertEquals(2, door.size());
        assertEquals(DoubleBlockHalf.LOWER, door.get(0).state().m_61143_(DoorBlock.f_52730_));
        assertEquals(DoubleBlockHalf.UPPER, door.get(1).state().m_61143_(DoorBlock.f_52730_));
        // The upper half is drawn one block above the lower, with no sideways shift.
        Vector3f up = origin(door.get(1)).sub(origin(door.get(0)));
        assertEquals(0, up.x, 1e-4);
        assertEquals(1, up.y, 1e-4);
        assertEquals(0, up.z, 1e-4);

        List<BlockRenderDispatcher.Drawn> bed = render(spawn("red_bed", 2), 0);
        assertEquals(2, bed.size());
        assertEquals(BedPart.FOOT, bed.get(0).state().m_61143_(BedBlock.f_49440_));
        assertEquals(BedPart.HEAD, bed.get(1).state().m_61143_(BedBlock.f_49440_));
        Vector3f toHead = origin(bed.get(1)).sub(origin(bed.get(0)));
        assertEquals(1, toHead.length(), 1e-4);
        assertEquals(0, toHead.y, 1e-4);
        assertTrue(toHead.z < -0.98F, "the head lies north of the foot: " + toHead);

        assertTrue(render(spawn("diamond", 4), 0).isEmpty());
        assertEquals(1, world.mc.itemRenderer.drawn.size());
        assertEquals(Items.DIAMOND, world.mc.itemRenderer.drawn.get(0).stack().m_41720_());
        assertEquals(ItemDisplayContext.GROUND, world.mc.itemRenderer.drawn.get(0).context());
        assertEquals(MelvaVexConfig.ITEM_SCALE.get(), scale(world.mc.itemRenderer.drawn.get(0).pose()).x, 1e-4);
    }

    @Test
    void attackSquashesAndDeathShrinks() {
        world.player.moveTo(0, 0, 5, 0F, 0F);
        LivingBlockEntity living = spawn("stone", 1.5);
        // Ticks until the counter drops to 100 or below, for at most 60 ticks; the assertion then
        // needs that to be the tick of the hit, 0.
        for (int i = 0; i < 60 && living.ticksSinceLastAttack() > 100; i++) world.tick(1);
        assertEquals(0, living.ticksSinceLastAttack(), "the living stone hit the player");
        world.tick(4);
        // 4 ticks plus 0.5 partial is 4.5, half of the 9 ticks after which the squash is checked
        // to be over.
        Vector3f squash = scale(render(living, 0.5F).get(0).pose()); // halfway through the squash
        assertEquals(1.35F, squash.x, 1e-3);
        assertEquals(0.72F, squash.y, 1e-3);
        world.tick(5);
        assertEquals(1F, scale(render(living, 0).get(0).pose()).y, 1e-4, "squash over");

        living.m_6469_(world.level.damageSources().magic(), 1000F);
        // Ten ticks after death give half size; 9 more plus a partial tick of 1 make 20, and then
        // nothing is drawn.
        world.tick(10);
        assertEquals(0.5F, scale(render(living, 0).get(0).pose()).y, 1e-4, "half shrunk");
        world.tick(9);
        assertTrue(render(living, 1).isEmpty(), "fully shrunk");
    }
}
