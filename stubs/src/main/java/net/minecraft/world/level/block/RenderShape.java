// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): how a block state is drawn.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, MODEL
}
