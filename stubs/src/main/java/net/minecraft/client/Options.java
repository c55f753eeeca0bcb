// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): client options (the registered key mappings).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
