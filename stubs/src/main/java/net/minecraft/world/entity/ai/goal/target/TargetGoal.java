// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): base of target-choosing goals.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;

    protected TargetGoal(Mob mob) { this.mob = mob; }
    protected double getFollowDistance() { return mob.getAttributeValue(Attributes.f_22277_); }

    // keeps the current target while it stays alive, attackable and within follow range
    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        double range = getFollowDistance();
        return target != null && target.m_6084_() && mob.m_6779_(target) && mob.m_20280_(target) <= range * range;
    }

    @Override
    public void stop() { mob.m_6710_(null); }
}
