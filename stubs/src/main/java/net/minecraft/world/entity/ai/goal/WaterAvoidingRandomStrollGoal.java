// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): idle wandering (not modelled, so mobs stay put until they have a target).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) { }

    @Override
    public boolean m_8036_() { return false; }
}
