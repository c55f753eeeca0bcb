// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): Forge mod-bus event when registries are filled.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
