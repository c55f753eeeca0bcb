// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): outcomes of using something.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
