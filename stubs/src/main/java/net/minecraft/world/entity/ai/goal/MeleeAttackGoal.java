// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): walk to the target and hit it within reach.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private int ticksUntilNextAttack;

    /**
     * followingTargetEvenIfNotSeen is ignored here, unlike the game, where without it the goal
     * stops once navigation is done.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_() && mob.m_6779_(target);
    }

    @Override
    public void start() {
        mob.getNavigation().moveTo(mob.m_5448_(), speedModifier);
        ticksUntilNextAttack = 0;
    }

    @Override
    public void stop() { mob.getNavigation().stop(); }

    @Override
    public void tick() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        mob.getNavigation().moveTo(target, speedModifier);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        if (ticksUntilNextAttack == 0 && mob.m_20280_(target) <= m_6639_(target)) {
            ticksUntilNextAttack = 20;
            mob.m_7327_(target);
        }
    }

    protected double m_6639_(LivingEntity target) { return mob.getBbWidth() * 2.0F * mob.getBbWidth() * 2.0F + target.getBbWidth(); }
}
