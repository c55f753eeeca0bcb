/*
 * Draws the Block Launcher container from flat filled rectangles instead of a texture: a
 * translucent dark panel centred on screen, a framed slot well, and three translated text lines.
 * Background drawing uses absolute screen coordinates derived from the panel origin, while label
 * drawing uses coordinates relative to that origin.
 */
package com.melvavex.client.screen;

import com.melvavex.menu.BlockLauncherMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Minimal screen for the Block Launcher — slot preview + hint text. */
public class BlockLauncherScreen extends AbstractContainerScreen<BlockLauncherMenu> {

    public BlockLauncherScreen(BlockLauncherMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
        // The 176x166 panel size is stored in f_97726_ and f_97727_, which the base class reads
        // for layout.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // Centres the panel; on a 320-wide screen, x = (320 - 176) / 2 = 72.
        int x = (this.f_96543_ - f_97726_) / 2;
        int y = (this.f_96544_ - f_97727_) / 2;
        // Dark panel background
        g.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xCC202020);
        // Slot frame for the block slot (at pixel x=80 in container coords, y=35)
        g.m_280509_(x + 79, y + 34, x + 97, y + 52, 0xFF8A8A8A);
        // The grey frame is drawn first and this dark fill overlays it one pixel in, leaving a 1px
        // border around the 16x16 slot area.
        g.m_280509_(x + 80, y + 35, x + 96, y + 51, 0xFF303030);
        // Label
        g.m_280614_(f_96547_, Component.m_237115_("melvavex.screen.launcher.insert"),
                x + 52, y + 8, 0xFFFFFF, false);
    }

    /**
     * Coordinates here are relative to the panel origin, so y=154 places the hint near the bottom
     * of the 166-high panel.
     */
    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, Component.m_237115_("melvavex.screen.launcher.title"),
                8, 70, 0xFFFFFF, false);
        // Hint text
        g.m_280614_(f_96547_, Component.m_237115_("melvavex.screen.launcher.hint"),
                8, 154, 0xA0E0FF, false);
    }
}
