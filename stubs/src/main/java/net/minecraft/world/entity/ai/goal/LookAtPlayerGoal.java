// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): look at a nearby player (looks are not modelled).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) { }

    @Override
    public boolean m_8036_() { return false; }
}
