// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): bed half.
package net.minecraft.world.level.block.state.properties;

public enum BedPart {
    HEAD, FOOT
}
