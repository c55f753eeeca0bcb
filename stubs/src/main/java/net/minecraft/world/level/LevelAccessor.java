// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): what Forge's level events hand out as the level.
package net.minecraft.world.level;

public interface LevelAccessor {
}
