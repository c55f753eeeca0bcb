// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): Forge event bus interface.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    /** Returns true if the event was canceled. */
    boolean post(Event event);
}
