// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): marks cancelable Forge events.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface Cancelable {
}
