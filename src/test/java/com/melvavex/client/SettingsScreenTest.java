/*
 * Covers the settings screen that the K key opens after a round trip to the server. Every click on
 * a row sends one value to the server, which replies with fresh values, and the screen is rebuilt
 * scrolled to the top. That is why the tests scroll again before each click. Rows start at y 48
 * and are 28 high, and one wheel notch moves two rows. The last test sends raw SetValuePackets to
 * show that the server refuses bad keys and values and ignores non-op senders.
 */
package com.melvavex.client;

import static org.junit.jupiter.api.Assertions.*;

import com.melvavex.MelvaVexConfig;
import com.melvavex.MelvaVexNetwork;
import com.melvavex.TestWorld;
import com.melvavex.client.screen.MelvaVexSettingsScreen;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Key K, the settings screen and the values it sends. */
class SettingsScreenTest {
    // GUI 427x240: rows from y=48, 28 high; the "-" box spans x 307..337, "+" 344..379; wheel moves 56 px
    private static MelvaVexSettingsScreen open(TestWorld w) {
        // One tick lets ClientKeyHandler send the request; the screen only exists once the
        // server's reply arrives.
        w.mc.keyPress(GLFW.GLFW_KEY_K);
        w.tick(1);
        return assertInstanceOf(MelvaVexSettingsScreen.class, w.mc.screen);
    }

    private static List<String> shown(TestWorld w) {
        return w.mc.renderScreen(0, 0).strings;
    }

    @Test
    void keyKShowsTheValuesAndEachClickChangesTheServerConfig() {
        TestWorld w = new TestWorld();
        MelvaVexSettingsScreen screen = open(w);
        List<String> text = shown(w);
        assertEquals(List.of("Open settings", "Click a row to toggle it, or use - and + to change a number", "Enabled", "ON"), text.subList(0, 4));
        assertEquals("Close", text.get(text.size() - 1));

        // y 55 falls in row 0 (48 to 75), so the click toggles enabled.
        screen.m_6375_(100, 55, 0);
        assertFalse(MelvaVexConfig.ENABLED.get());
        assertNotSame(screen, w.mc.screen, "rebuilt from the server's values");
        assertEquals("OFF", shown(w).get(3));

        // Twelve notches move 24 rows, so row 24 starts at y 48 and the click at y 55 hits its "+"
        // box, raising 2.4 to 2.65.
        w.mc.screen.m_6050_(200, 100, -12); // itemScale (row 24) now at the top
        w.mc.screen.m_6375_(360, 55, 0);
        assertEquals(2.65, MelvaVexConfig.ITEM_SCALE.get(), 1e-9);
        w.mc.screen.m_6050_(200, 100, -12);
        assertTrue(String.join("|", shown(w)).contains("Item scale|2.65|"));

        // y 220 lies in the bottom band, which closes the screen.
        w.mc.screen.m_6375_(200, 220, 0);
        assertNull(w.mc.screen, "the bottom band closes");
    }

    @Test
    void numbersStayInTheirBoundsAndTheWheelStopsAtTheEnds() {
        TestWorld w = new TestWorld();
        MelvaVexConfig.MAX_SPAWNS_PER_BREAK.set(64);
        // Fourteen notches move 28 rows, so row 29 sits at y 48 + 28 = 76, and the click at y 80
        // lands inside it.
        open(w).m_6050_(0, 0, -14); // maxSpawnsPerBreak (row 29) at y=76
        w.mc.screen.m_6375_(360, 80, 0);
        // 64 is already the upper bound, so "+" leaves it at 64.
        assertEquals(64, MelvaVexConfig.MAX_SPAWNS_PER_BREAK.get());
        w.mc.screen.m_6050_(0, 0, -14);
        // x 320 is inside the "-" box (307 to 337).
        w.mc.screen.m_6375_(320, 80, 0);
        assertEquals(63, MelvaVexConfig.MAX_SPAWNS_PER_BREAK.get());
        w.mc.screen.m_6050_(0, 0, -14);
        w.mc.screen.m_6375_(200, 80, 0); // beside the boxes: nothing sent
        assertEquals(63, MelvaVexConfig.MAX_SPAWNS_PER_BREAK.get());

        // Scrolling far past either end stops at the last or first row.
        w.mc.screen.m_6050_(0, 0, -100);
        assertTrue(shown(w).contains("Final boss summon delay seconds"), "scrolled to the end, not past it");
        w.mc.screen.m_6050_(0, 0, 100);
        assertEquals("Enabled", shown(w).get(2));
        w.mc.keyPress(GLFW.GLFW_KEY_ESCAPE);
        assertNull(w.mc.screen);
    }

    @Test
    void theServerChecksTheSenderAndTheValue() {
        TestWorld w = new TestWorld();
        open(w);
        MelvaVexNetwork.CHANNEL.sendToServer(new MelvaVexNetwork.SetValuePacket("itemScale", "abc"));
        MelvaVexNetwork.CHANNEL.sendToServer(new MelvaVexNetwork.SetValuePacket("bogus", "1"));
        // Neither the non-numeric value nor the unknown key changes the config.
        assertEquals(2.4, MelvaVexConfig.ITEM_SCALE.get());
        assertInstanceOf(MelvaVexSettingsScreen.class, w.mc.screen, "resent after a refused value");

        w.mc.m_91152_(null);
        // Below op level, K opens nothing and sent values are ignored.
        w.player.permissionLevel = 1;
        w.mc.keyPress(GLFW.GLFW_KEY_K);
        w.tick(1);
        assertNull(w.mc.screen, "a non-op gets no screen");
        MelvaVexNetwork.CHANNEL.sendToServer(new MelvaVexNetwork.SetValuePacket("enabled", "false"));
        assertTrue(MelvaVexConfig.ENABLED.get());
    }
}
