// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): an entity's box width and height.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height, boolean fixed) {
    public static EntityDimensions m_20398_(float width, float height) { return new EntityDimensions(width, height, false); }
}
