// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): arrows: fly as the game's do (fall 0.05, keep 0.99 of their speed a tick), hit the first entity in their path for speed x base damage, stick in blocks.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0D;
    private boolean inGround;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    public void m_36781_(double damage) { this.baseDamage = damage; }
    public double getBaseDamage() { return baseDamage; }

    @Override
    public void tick() {
        if (inGround) {
            baseTick();
            return;
        }
        Vec3 from = position(), v = m_20184_();
        super.tick();
        inGround = m_20096_();
        if (m_9236_().f_46443_) return;
        Vec3 to = position();
        AABB path = new AABB(Math.min(from.f_82479_, to.f_82479_), Math.min(from.f_82480_, to.f_82480_), Math.min(from.f_82481_, to.f_82481_),
                Math.max(from.f_82479_, to.f_82479_), Math.max(from.f_82480_, to.f_82480_), Math.max(from.f_82481_, to.f_82481_)).m_82400_(0.3D);
        Entity hit = null;
        for (Entity e : m_9236_().m_45976_(Entity.class, path)) {
            if (e != this && e != getOwner() && e.m_6084_() && (hit == null || e.m_20275_(from.f_82479_, from.f_82480_, from.f_82481_) < hit.m_20275_(from.f_82479_, from.f_82480_, from.f_82481_))) hit = e;
        }
        if (hit != null) {
            hit.m_6469_(m_269291_().arrow(this, getOwner()), (float) Math.ceil(v.m_82553_() * baseDamage));
            discard();
        }
    }

    // moves by its speed, landing as any entity; in the air it then keeps 0.99 of its speed and falls 0.05
    @Override
    protected void travel() {
        Vec3 v = m_20184_();
        boolean gravity = !isNoGravity();
        m_20242_(true);
        super.travel();
        m_20242_(!gravity);
        if (!m_20096_()) m_20256_(v.m_82490_(0.99D).m_82520_(0.0D, gravity ? -0.05D : 0.0D, 0.0D));
    }
}
