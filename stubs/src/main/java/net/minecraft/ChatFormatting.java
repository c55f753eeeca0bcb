// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): text colours and formats.
package net.minecraft;

import javax.annotation.Nullable;

/**
 * Only a subset of the game's formats is here; ITALIC, RESET and the other colours are absent.
 */
public enum ChatFormatting {
    DARK_PURPLE('5', 0xAA00AA), GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA), GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF), BOLD('l', null);

    private final char code;
    @Nullable
    private final Integer color;

    ChatFormatting(char code, @Nullable Integer color) { this.code = code; this.color = color; }
    public boolean isColor() { return color != null; }
    @Nullable
    public Integer getColor() { return color; }
}
