// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): text component.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.List;

public interface Component extends Message {
    Style getStyle();

    List<Component> getSiblings();

    /** copy */
    MutableComponent m_6881_();

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }

    static MutableComponent translatable(String key) { return m_237115_(key); }

    /** translatable with %s arguments (Components, strings, numbers) */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }
}
