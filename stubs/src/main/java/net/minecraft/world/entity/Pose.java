// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): entity poses.
package net.minecraft.world.entity;

public enum Pose { STANDING, DYING }
