// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): text style (colour, bold, click and hover).
package net.minecraft.network.chat;

import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, false, null, null);

    @Nullable
    private final ChatFormatting color;
    private final boolean bold;
    @Nullable
    private final ClickEvent clickEvent;
    @Nullable
    private final HoverEvent hoverEvent;

    private Style(@Nullable ChatFormatting color, boolean bold, @Nullable ClickEvent clickEvent, @Nullable HoverEvent hoverEvent) {
        this.color = color;
        this.bold = bold;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    @Nullable
    public ChatFormatting getColor() { return color; }
    @Nullable
    public ClickEvent getClickEvent() { return clickEvent; }

    /** withColor */
    public Style m_131140_(ChatFormatting color) { return new Style(color, bold, clickEvent, hoverEvent); }

    /** withClickEvent */
    public Style m_131142_(ClickEvent event) { return new Style(color, bold, event, hoverEvent); }

    /** withHoverEvent */
    public Style m_131144_(HoverEvent event) { return new Style(color, bold, clickEvent, event); }

    public Style applyFormat(ChatFormatting format) {
        // Only colour and bold apply here; Minecraft also sets italic and other formats, and RESET
        // gives EMPTY.
        return format.isColor() ? m_131140_(format) : new Style(color, bold || format == ChatFormatting.BOLD, clickEvent, hoverEvent);
    }
}
