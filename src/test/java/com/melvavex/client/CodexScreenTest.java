/*
 * Drives the codex screen through clicks, wheel turns, typed characters and Escape at fixed GUI
 * coordinates, reading back the strings the last render drew. The first test walks from the B key
 * through the sections, paging, search, a pickup that unlocks an entry, that entry's stats under
 * two difficulties, and back out; it ends by opening the screen again through the codex item. The
 * second test marks every item as discovered first, so entries show their ids, and then counts
 * what each section and sub-category keeps.
 */
package com.melvavex.client;

import static org.junit.jupiter.api.Assertions.*;

import com.melvavex.TestWorld;
import com.melvavex.client.screen.MelvaVexCodexScreen;
import com.melvavex.entity.ModItems;
import com.melvavex.entity.StatsCalculator;
import com.melvavex.event.MelvaVexCodexData;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The codex screen (key B or the codex item). */
class CodexScreenTest {
    // GUI 427x240: section cards Overworld (100,80) Nether (300,80) End (100,150) Items (300,150) Special (100,200);
    // list: sub-categories at x 50, y 60+23i; cards at (200|336, 60+62row); arrows (130|410, 225); search (200,35)
    private static List<String> shown(TestWorld w) {
        // Each call renders afresh, so it reflects the state after the last input.
        return w.mc.renderScreen(0, 0).strings;
    }

    private static String count(TestWorld w) {
        // The count line is the first string ending in " items"; orElseThrow fails the test when
        // no list is shown.
        return shown(w).stream().filter(s -> s.endsWith(" items")).findFirst().orElseThrow();
    }

    private static String health(Difficulty d) {
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("coal_ore")));
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("coal_ore"));
        // Computes the expected health string the same way the screen is checked against it: coal
        // ore's resolved stats at the given difficulty, with two decimals and Locale.ROOT, so a
        // decimal comma cannot break the match.
        return String.format(Locale.ROOT, "%.2f", StatsCalculator.resolve(stack, block.m_49966_()).withDifficulty(d).maxHealth());
    }

    @Test
    void keyBBrowsesSectionsSearchPagesAndADiscoveredEntry() {
        TestWorld w = new TestWorld();
        w.mc.keyPress(GLFW.GLFW_KEY_B);
        // One client tick lets ClientKeyHandler consume the B press.
        w.tick(1);
        Screen codex = assertInstanceOf(MelvaVexCodexScreen.class, w.mc.screen);
        assertTrue(shown(w).containsAll(List.of("Overworld", "Nether", "End", "Items", "Special")));
        // Before any section is chosen, the count covers the whole item registry.
        assertEquals(ForgeRegistries.ITEMS.getEntries().size() + " items", count(w));

        codex.m_6375_(100, 80, 0);
        List<String> list = shown(w);
        assertTrue(list.containsAll(List.of("All", "Nature", "Building", "Redstone", "Utility", "Special", "Page 1 / 5")));
        // A page holds six cards, two columns by three rows, and with nothing discovered every
        // card is hidden and locked.
        assertEquals(6, list.stream().filter("???"::equals).count());
        assertEquals(6, list.stream().filter("Locked"::equals).count());
        // A negative wheel step moves forward one page.
        codex.m_6050_(0, 0, -1);
        assertTrue(shown(w).contains("Page 2 / 5"));
        codex.m_6375_(410, 225, 0); // right of the last card
        assertTrue(shown(w).contains("Page 3 / 5"));
        codex.m_6375_(130, 225, 0);
        // From page 2, the first step reaches page 1 and the second stays there, so the wheel
        // stops at the first page.
        codex.m_6050_(0, 0, 1);
        codex.m_6050_(0, 0, 1);
        assertTrue(shown(w).contains("Page 1 / 5"));

        codex.m_6375_(200, 35, 0);
        "ore".chars().forEach(c -> codex.charTyped((char) c, 0));
        assertEquals("8 items", count(w));
        w.level.addFreshEntity(new ItemEntity(w.level, 0, 0, 0, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("coal_ore")))));
        // Twelve ticks give the player time to pick up the coal ore and the discovery time to
        // reach the client.
        w.tick(12);
        list = shown(w);
        assertTrue(list.containsAll(List.of("Coal Ore", "coal_ore")));
        // Coal Ore is now shown, so the hidden cards on the page drop from six to five.
        assertEquals(5, list.stream().filter("???"::equals).count());

        codex.m_6375_(336, 60, 0); // a locked card
        assertTrue(shown(w).contains("Obtain this item to unlock its entry"));
        // Escape leaves the locked entry's detail and returns to the list.
        codex.m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        codex.m_6375_(200, 60, 0); // Coal Ore
        // The health line follows the client level's difficulty at render time, so changing it
        // without reopening the entry changes the text.
        w.mc.f_91073_.setDifficulty(Difficulty.EASY);
        list = shown(w);
        assertTrue(list.containsAll(List.of("Coal Ore", "minecraft:coal_ore", "Discovered", "Stats", "Health", health(Difficulty.EASY))));
        w.mc.f_91073_.setDifficulty(Difficulty.HARD);
        assertTrue(shown(w).contains(health(Difficulty.HARD)));
        assertNotEquals(health(Difficulty.EASY), health(Difficulty.HARD));
        codex.m_6375_(300, 90, 0);
        list = shown(w);
        // The abilities tab ends with its heading, the placeholder "None" and the Back button.
        assertEquals(List.of("Abilities", "None", "Back"), list.subList(list.size() - 3, list.size()), "abilities tab");

        codex.m_6375_(60, 230, 0); // back button
        // Returning from an entry keeps both the filter text and its result.
        assertTrue(shown(w).containsAll(List.of("8 items", "ore")), "the list and its search box still agree");
        codex.m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertTrue(shown(w).contains("Choose a section"));
        codex.m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        // Escape steps back one level at a time: from the list to the section menu, then closed.
        assertNull(w.mc.screen);

        // Using the codex item on the client level opens the screen again.
        new ItemStack(ModItems.CODEX.get()).use(w.mc.f_91073_, w.mc.f_91074_, InteractionHand.MAIN_HAND);
        assertInstanceOf(MelvaVexCodexScreen.class, w.mc.screen);
    }

    @Test
    void sectionsAndSubCategoriesFilterTheEntries() {
        TestWorld w = new TestWorld();
        // Every registry entry is marked discovered on the client, so each card shows its id
        // instead of "???".
        ForgeRegistries.ITEMS.getEntries().forEach(e -> MelvaVexCodexData.clientMarkDiscovered(e.getKey().m_135782_()));
        w.mc.m_91152_(new MelvaVexCodexScreen());
        Screen codex = w.mc.screen;
        // The End section holds three items, obsidian included.
        codex.m_6375_(100, 150, 0);
        assertEquals("3 items", count(w));
        assertTrue(shown(w).containsAll(List.of("end_stone", "obsidian")), "shared obsidian, not gravel or bedrock");
        codex.m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        codex.m_6375_(300, 80, 0);
        // Sub-category rows sit at y 60 + 23i, so y 152 is the fifth row (i = 4).
        codex.m_6375_(50, 152, 0); // Ores
        assertEquals("3 items", count(w));
        // Long ids are cut to twelve characters plus an ellipsis.
        assertTrue(shown(w).containsAll(List.of("nether_quart…", "nether_gold_…", "netherite_bl…")));
        // A click below the last sub-category returns to the section menu.
        codex.m_6375_(50, 210, 0); // bottom of the side bar: back to the menu
        codex.m_6375_(300, 150, 0);
        assertFalse(shown(w).contains("coal_ore"));
        codex.m_6375_(50, 106, 0); // Food
        // Food is the third row (y 106); "1 items" shows the count line does not make the word
        // singular.
        assertEquals(List.of("1 items", "cod"), shown(w).stream().filter(s -> s.equals("cod") || s.endsWith(" items")).toList());
        codex.m_6375_(50, 129, 0); // Tools: axes, not swords
        assertTrue(shown(w).contains("iron_axe") && !shown(w).contains("diamond_sword"));
        codex.m_6375_(50, 152, 0); // Combat
        assertEquals("4 items", count(w));
        codex.m_6375_(50, 175, 0); // Special: the mod's items
        // The Special sub-category of Items holds the mod's three items.
        assertEquals("3 items", count(w));
    }
}
