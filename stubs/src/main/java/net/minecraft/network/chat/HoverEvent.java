// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): text hover action.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

/**
 * No equals here, unlike Minecraft's HoverEvent, so equal events differ.
 */
public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) { this.action = action; this.value = value; }
    public Action<?> getAction() { return action; }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getValue(Action<T> action) { return this.action == action ? (T) value : null; }

    public static class Action<T> {
        /** SHOW_TEXT */
        public static final Action<Component> f_130831_ = new Action<>();
    }
}
