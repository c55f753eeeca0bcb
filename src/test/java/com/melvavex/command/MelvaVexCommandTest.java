/*
 * Covers the /melvavex command as chat replies read through TestWorld.command. "settings" lists
 * the title, 27 settings and two hints, with a clickable toggle on each boolean row. "set" parses
 * a value by the setting's type and refuses unknown keys and bad values. "settings gui" opens the
 * client screen, and only for a player source. Op level 2 is required, and below that the command
 * answers as unknown.
 */
package com.melvavex.command;

import static org.junit.jupiter.api.Assertions.*;

import com.melvavex.MelvaVexConfig;
import com.melvavex.TestWorld;
import com.melvavex.client.screen.MelvaVexSettingsScreen;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

/** The /melvavex command. */
class MelvaVexCommandTest {
    @Test
    void opListsSettingsTogglesBySetAndOpensTheScreen() {
        TestWorld w = new TestWorld();
        // Kept so the raw Component for the Enabled row, and its click event, can be read later.
        int seen = w.player.receivedMessages.size();
        List<String> rows = w.command("/melvavex settings");
        assertEquals(30, rows.size(), "title, 27 settings, 2 hints");
        assertEquals("Living Blocks settings", rows.get(0));
        assertEquals("Enabled: true [toggle]", rows.get(1));
        assertTrue(rows.contains("Item scale: 2.4"));
        assertEquals("Example: /melvavex set itemScale 2.5", rows.get(29));
        // Every one of the 16 boolean settings ends in a toggle link.
        assertEquals(16, rows.stream().filter(r -> r.endsWith(" [toggle]")).count());

        // seen + 1 skips the title; the row's first sibling is the [toggle] text carrying the
        // click event.
        Component enabledRow = w.player.receivedMessages.get(seen + 1);
        ClickEvent link = enabledRow.getSiblings().get(0).getStyle().getClickEvent();
        assertEquals(ClickEvent.Action.RUN_COMMAND, link.getAction());
        // Running the link's command flips enabled from true to false.
        assertEquals(List.of("Changed enabled to false"), w.command(link.getValue()));
        assertFalse(MelvaVexConfig.ENABLED.get());
        assertEquals("Enabled: false [toggle]", w.command("/melvavex settings").get(1));

        assertEquals(List.of("Changed itemScale to 3"), w.command("/melvavex set itemScale 3"));
        assertEquals(3.0, MelvaVexConfig.ITEM_SCALE.get());

        // The gui variant sends no chat lines; the screen shows the server's current value, so OFF
        // follows the earlier toggle.
        assertTrue(w.command("/melvavex settings gui").isEmpty());
        MelvaVexSettingsScreen screen = assertInstanceOf(MelvaVexSettingsScreen.class, w.mc.screen);
        assertTrue(w.mc.renderScreen(0, 0).strings.containsAll(List.of("Enabled", "OFF")));
        // Rendering does not replace the screen.
        assertSame(screen, w.mc.screen);
    }

    @Test
    void unknownKeysAndBadValuesAreRefused() {
        TestWorld w = new TestWorld();
        assertEquals(List.of("Unknown setting: bogus"), w.command("/melvavex set bogus 1"));
        assertEquals(List.of("Invalid value for itemScale: abc"), w.command("/melvavex set itemScale abc"));
        // An integer setting refuses 1.5 while a double setting takes 2.5.
        assertEquals(List.of("Invalid value for fireFieldIntervalSeconds: 1.5"), w.command("/melvavex set fireFieldIntervalSeconds 1.5"));
        assertEquals(2.4, MelvaVexConfig.ITEM_SCALE.get());
        assertEquals(3, MelvaVexConfig.FIRE_FIELD_INTERVAL_SECONDS.get());
        // a value may be a quoted string; booleans take only "true"
        assertEquals(List.of("Changed itemScale to 2.5"), w.command("/melvavex set itemScale \"2.5\""));
        assertEquals(2.5, MelvaVexConfig.ITEM_SCALE.get());
        // "yes" is not accepted as true, so bossBars stays false.
        w.command("/melvavex set bossBars yes");
        assertFalse(MelvaVexConfig.BOSS_BARS.get());
        // set-only keys, not listed by settings
        assertEquals(List.of("Changed lootingOnMobDeathOnly to false"), w.command("/melvavex set lootingOnMobDeathOnly false"));
        assertFalse(MelvaVexConfig.LOOTING_ON_MOB_DEATH_ONLY.get());
        // A set with no value is answered as an unknown command.
        assertTrue(w.command("/melvavex set itemScale").get(0).startsWith("Unknown"));
    }

    @Test
    void onlyOpsMayRunItAndTheScreenNeedsAPlayer() {
        TestWorld w = new TestWorld();
        // At op level 1 the command is not available at all, and at level 2 it runs.
        w.player.permissionLevel = 1;
        assertTrue(w.command("/melvavex set itemScale 3").get(0).startsWith("Unknown"));
        assertTrue(w.command("/melvavex settings").get(0).startsWith("Unknown"));
        assertEquals(2.4, MelvaVexConfig.ITEM_SCALE.get());
        w.player.permissionLevel = 2;
        assertEquals(List.of("Changed itemScale to 3"), w.command("/melvavex set itemScale 3"));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The server console's reply goes to standard output, which is captured here and restored
        // in the finally block even when the command throws.
        System.setOut(new PrintStream(printed, true));
        int result;
        try {
            result = w.server.getCommands().performPrefixedCommand(w.server.createCommandSourceStack(), "melvavex settings gui");
        } finally {
            System.setOut(out);
        }
        // A result of 0 means the command failed for the non-player source, and no screen opened.
        assertEquals(0, result);
        assertTrue(printed.toString().contains("Only a player can open the settings screen"));
        assertNull(w.mc.screen);
    }
}
