// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): the two hands.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
