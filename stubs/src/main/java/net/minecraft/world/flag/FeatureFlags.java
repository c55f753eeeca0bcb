// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): the feature flag sets.
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final FeatureFlagSet VANILLA_SET = new FeatureFlagSet();
}
