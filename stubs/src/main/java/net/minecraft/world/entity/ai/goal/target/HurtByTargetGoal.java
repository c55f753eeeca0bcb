// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): target whoever last hurt this mob.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private int timestamp = -1;

    /**
     * toIgnoreDamage is ignored here; the game's goal skips attackers of those types.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) { super(mob); }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = mob.getLastHurtByMob();
        return attacker != null && mob.getLastHurtByMobTimestamp() != timestamp && attacker.m_6084_() && mob.m_6779_(attacker);
    }

    @Override
    public void start() {
        timestamp = mob.getLastHurtByMobTimestamp();
        mob.m_6710_(mob.getLastHurtByMob());
    }
}
