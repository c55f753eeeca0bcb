// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): target the nearest attackable entity of a type within follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private T found;

    /**
     * Unlike the game, mustSee is ignored and the search runs each tick, not at random intervals.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob);
        this.targetType = targetType;
    }

    @Override
    public boolean m_8036_() {
        double range = getFollowDistance(), best = range * range;
        found = null;
        for (T t : mob.m_9236_().m_45976_(targetType, mob.m_20191_().m_82400_(range))) {
            double d = mob.m_20280_(t);
            if (t != mob && d <= best && t.m_6084_() && mob.m_6779_(t)) {
                best = d;
                found = t;
            }
        }
        return found != null;
    }

    @Override
    public void start() { mob.m_6710_(found); }
}
