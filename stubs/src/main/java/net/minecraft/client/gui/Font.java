// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): GUI font metrics (fixed 6 px per character).
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }
}
