// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): plain navigation: walk straight toward an entity.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    @Nullable
    private Entity goal;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean moveTo(Entity entity, double speedModifier) {
        this.goal = entity;
        this.speedModifier = speedModifier;
        return true;
    }

    public void stop() { goal = null; }

    // on the ground, sets the horizontal motion toward the goal at movement speed, never overshooting (in the air the game's steering is slight)
    public void tick() {
        if (goal == null || !mob.m_20096_()) return;
        Vec3 d = goal.position().m_82546_(mob.position());
        double dist = Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_);
        double step = Math.min(dist, mob.getAttributeValue(Attributes.f_22279_) * speedModifier);
        if (dist < 1.0E-4D) return;
        Vec3 v = mob.m_20184_();
        mob.m_20334_(d.f_82479_ / dist * step, v.f_82480_, d.f_82481_ / dist * step);
    }
}
