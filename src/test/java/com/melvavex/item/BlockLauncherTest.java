/*
 * Drives the block launcher through a TestWorld. Sneak-use opens BlockLauncherMenu with its
 * BlockLauncherScreen, clicks go to the screen at pixel positions worked out from the slot layout,
 * and a plain use launches the loaded block as a LivingBlockEntity. The loaded stack is kept on
 * the launcher item and read or written with BlockLauncherItem.getLoaded and setLoaded; tests
 * check it after the menu closes, after each launch and after the launcher breaks. click sets the
 * static Screen.shiftDown, so releaseShift clears it after every test.
 */
package com.melvavex.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvavex.TestWorld;
import com.melvavex.client.screen.BlockLauncherScreen;
import com.melvavex.entity.LivingBlockEntity;
import com.melvavex.entity.ModItems;
import com.melvavex.menu.BlockLauncherMenu;

import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The block launcher, its menu and its screen. */
class BlockLauncherTest {
    // the panel's top-left corner on the 427x240 GUI
    private static final int LEFT = (427 - 176) / 2, TOP = (240 - 166) / 2;
    /**
     * JUnit makes a new instance per test, so each test gets its own world and launcher stack.
     */
    private final TestWorld world = new TestWorld();
    private final ItemStack launcher = new ItemStack(ModItems.BLOCK_LAUNCHER.get());
    private InteractionHand hand = InteractionHand.MAIN_HAND;

    @AfterEach
    void releaseShift() {
        Screen.shiftDown = false;
    }

    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    /**
     * The sneak flag is set before every use because it decides between opening the menu and
     * launching.
     */
    private InteractionResult use(boolean sneaking) {
        world.player.setShiftKeyDown(sneaking);
        return launcher.use(world.level, world.player, hand).getResult();
    }

    // clicks the menu slot with this index on the open screen, as the mouse would
    private void click(int slot, boolean shift) {
        BlockLauncherMenu menu = (BlockLauncherMenu) world.mc.f_91074_.containerMenu;
        Screen.shiftDown = shift;
        // LEFT is 125 and TOP 37, the integer halves of 251 and 74; adding the slot's panel offset
        // and 8 aims at the middle of the 16-pixel slot, and 0 is the left button.
        world.mc.screen.m_6375_(LEFT + menu.getSlot(slot).x + 8, TOP + menu.getSlot(slot).y + 8, 0);
    }

    private int rgb(GuiGraphics g, int x, int y) {
        return g.image.getRGB(x, y) & 0xFFFFFF;
    }

    // whether anything but the panel colour lies in a 40x8 box from 40 px right of this panel position (clear of slot items)
    private boolean drawn(GuiGraphics g, int x, int y) {
        for (int dx = 40; dx < 80; dx++) {
            // A single pixel off 0x1A1A1A is enough, so !drawn needs the whole box to be panel
            // colour.
            for (int dy = 0; dy < 8; dy++) if (rgb(g, LEFT + x + dx, TOP + y + dy) != 0x1A1A1A) return true;
        }
        return false;
    }

    @Test
    void sneakUseLoadsThenUseLaunchesALivingBlock() {
        world.player.getInventory().setItem(0, launcher);
        world.player.getInventory().setItem(1, new ItemStack(item("stone"), 3));
        assertEquals(InteractionResult.SUCCESS, use(true));
        assertInstanceOf(BlockLauncherScreen.class, world.mc.screen);
        GuiGraphics g = world.mc.renderScreen(0, 0);
        assertTrue(g.strings.containsAll(List.of("Load a block", "Inventory", "Use to launch, sneak-use to load")), g.strings.toString());
        assertEquals(0x8A8A8A, rgb(g, LEFT + 79, TOP + 34), "slot frame");
        assertEquals(0x303030, rgb(g, LEFT + 81, TOP + 36), "empty slot");
        assertEquals(0x1A1A1A, rgb(g, LEFT + 2, TOP + 160), "panel");
        assertTrue(drawn(g, 8, 70) && drawn(g, 8, 154) && !drawn(g, 8, 20), "labels drawn on the panel");

        // Menu slot 0 is the launcher's, so 28 to 36 are hotbar slots 0 to 8: 29 is hotbar 1, and
        // 36, used later, is hotbar 8.
        click(29, true); // shift-click the stone in hotbar slot 1
        assertEquals(3, world.mc.f_91074_.containerMenu.getSlot(0).getItem().getCount());
        // Closing with Escape empties hotbar slot 1 for good, since the stone now lives on the
        // launcher.
        world.mc.keyPress(GLFW.GLFW_KEY_ESCAPE);
        assertNull(world.mc.screen);
        assertTrue(world.player.getInventory().getItem(1).isEmpty());
        use(true);
        BlockLauncherMenu reopened = (BlockLauncherMenu) world.mc.f_91074_.containerMenu;
        assertEquals(3, reopened.getSlot(0).getItem().getCount(), "the stone stays in the launcher");
        assertNotEquals(0x303030, rgb(world.mc.renderScreen(0, 0), LEFT + 81, TOP + 36), "the stone is drawn in the slot");
        world.mc.keyPress(GLFW.GLFW_KEY_ESCAPE);

        // Yaw -90 faces +X, so the block starts one block ahead at x 1, at the player's eye height
        // 1.62, with z 0.
        world.player.moveTo(0, 0, 0, -90F, 0F); // looking along +X
        assertEquals(InteractionResult.SUCCESS, use(false));
        LivingBlockEntity living = world.entities(LivingBlockEntity.class).get(0);
        assertEquals(item("stone"), living.getRepresentedItem().m_41720_());
        assertEquals(1.0, living.getX(), 1e-6);
        assertEquals(1.62, living.getY(), 1e-6);
        assertEquals(0.0, living.getZ(), 1e-6);
        // Ten ticks later it has passed x 5 at unchanged height, so it starts out without gravity.
        world.tick(10);
        assertTrue(living.getX() > 5 && Math.abs(living.getY() - 1.62) < 1e-6, "flies straight: " + living.position());
        world.tick(40);
        assertFalse(living.isNoGravity());
        assertTrue(living.getY() < 1e-6, "fell after its flight: " + living.position());
        // The launch took one of the three stones and one point of durability.
        assertEquals(2, BlockLauncherItem.getLoaded(launcher).getCount());
        assertEquals(1, launcher.getDamageValue());

        // Loading f_41583_ makes the next use fail with no second launch, and f_41583_ itself must
        // not gain a tag.
        BlockLauncherItem.setLoaded(launcher, ItemStack.f_41583_);
        assertEquals(InteractionResult.FAIL, use(false), "empty slot");
        assertNull(ItemStack.f_41583_.getTag());
        assertEquals(1, world.entities(LivingBlockEntity.class).size());
    }

    @Test
    void slotTakesOnlyBlocksShiftClicksBothWaysAndClosesWhenTheLauncherLeavesTheHand() {
        world.player.getInventory().setItem(0, launcher);
        world.player.getInventory().setItem(1, new ItemStack(Items.STICK));
        world.player.getInventory().setItem(2, new ItemStack(item("dirt"), 5));
        world.mc.f_91074_.setShiftKeyDown(true);
        ItemStack clientCopy = launcher.m_41777_();
        world.mc.f_91074_.getInventory().setItem(0, clientCopy);
        // A use on the client level answers SUCCESS but opens nothing; the screen only opens from
        // the use on world.level below.
        assertEquals(InteractionResult.SUCCESS, clientCopy.use(world.mc.f_91073_, world.mc.f_91074_, InteractionHand.MAIN_HAND).getResult());
        assertNull(world.mc.screen, "the client side only answers success");
        use(true);
        BlockLauncherMenu menu = (BlockLauncherMenu) world.player.containerMenu;

        // The stick in hotbar 1 is refused both ways: shift-click moves nothing, and clicking it
        // onto slot 0 leaves it on the cursor.
        click(29, true);
        assertTrue(menu.getSlot(0).getItem().isEmpty(), "shift-click puts no stick in");
        click(29, false);
        click(0, false);
        assertTrue(menu.getSlot(0).getItem().isEmpty(), "a stick is no block");
        assertEquals(Items.STICK, menu.getCarried().m_41720_());
        // Puts the stick back, picks up the five dirt from hotbar 2 and drops them into slot 0.
        click(29, false);
        click(30, false);
        click(0, false);
        assertEquals(5, menu.getSlot(0).getItem().getCount(), "dirt goes in");

        // Shift-click out lands in inventory index 8, the same slot as menu slot 36, which then
        // shift-clicks it back in.
        click(0, true);
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        assertEquals(5, world.player.getInventory().getItem(8).getCount(), "shift-click fills the inventory from its end");
        click(36, true);
        assertEquals(5, menu.getSlot(0).getItem().getCount());

        // Moving the selection to hotbar 1 takes the launcher out of the main hand; one tick is
        // enough for the menu and screen to close.
        world.player.getInventory().selected = 1;
        world.tick(1);
        assertNull(world.player.containerMenu);
        assertNull(world.mc.screen);
        assertEquals(5, BlockLauncherItem.getLoaded(launcher).getCount(), "closing writes the slot onto the launcher");
    }

    @Test
    void fromTheOffHandTheMenuLoadsThatLauncherAndLeavesTheEmptyStackUntouched() {
        // use() and the menu both have to find the launcher in the off hand while the main hand is
        // empty.
        hand = InteractionHand.OFF_HAND;
        world.player.getInventory().offhand = launcher;
        world.player.getInventory().setItem(1, new ItemStack(item("oak_planks"), 5));
        use(true);
        click(29, true);
        world.mc.keyPress(GLFW.GLFW_KEY_ESCAPE);
        assertNull(ItemStack.f_41583_.getTag(), "the empty main hand stays untagged");
        use(true);
        assertEquals(5, world.mc.f_91074_.containerMenu.getSlot(0).getItem().getCount(), "reopened, the planks are in the slot");
        world.mc.keyPress(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(InteractionResult.SUCCESS, use(false));
        assertEquals(item("oak_planks"), world.entities(LivingBlockEntity.class).get(0).getRepresentedItem().m_41720_());
        // Five planks loaded, one launched, four left.
        assertEquals(4, BlockLauncherItem.getLoaded(launcher).getCount());
    }

    @Test
    void launchingUsesUpTheBlocksAndWearsOutTheLauncher() {
        world.player.getInventory().setItem(0, launcher);
        BlockLauncherItem.setLoaded(launcher, new ItemStack(item("stone")));
        // Damage 62 is written into the tag directly, leaving one launch that reaches 63 before
        // the next one breaks it.
        launcher.getOrCreateTag().m_128405_("Damage", 62);
        assertEquals(InteractionResult.SUCCESS, use(false));
        assertTrue(BlockLauncherItem.getLoaded(launcher).isEmpty());
        // The single stone is used up, so use fails and launches nothing more.
        assertEquals(InteractionResult.FAIL, use(false), "nothing left to launch");
        assertEquals(1, world.entities(LivingBlockEntity.class).size());
        assertEquals(63, launcher.getDamageValue());

        // Reloaded with dirt, the worn launcher still fires once, spawning a second living block,
        // and then breaks out of slot 0.
        BlockLauncherItem.setLoaded(launcher, new ItemStack(item("dirt")));
        use(false);
        assertEquals(2, world.entities(LivingBlockEntity.class).size());
        assertTrue(world.player.getInventory().getItem(0).isEmpty(), "the launcher broke");
    }
}
