// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): look around at random (looks are not modelled).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    public RandomLookAroundGoal(Mob mob) { }

    @Override
    public boolean m_8036_() { return false; }
}
