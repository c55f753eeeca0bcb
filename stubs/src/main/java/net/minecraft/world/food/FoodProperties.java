// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): what eating an item gives.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturationModifier) {
}
