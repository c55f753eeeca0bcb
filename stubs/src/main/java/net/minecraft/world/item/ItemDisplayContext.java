// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): how an item is being shown.
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE, GROUND, GUI, FIXED }
