// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): spawn categories.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, MISC }
