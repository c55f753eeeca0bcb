// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a set of enabled game features (only the vanilla set exists here).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
