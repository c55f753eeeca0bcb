// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): where a button is attached.
package net.minecraft.world.level.block.state.properties;

public enum AttachFace {
    FLOOR, WALL, CEILING
}
