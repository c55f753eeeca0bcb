// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): projectiles with an owner and a shot direction.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    @Nullable
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }
    public void m_5602_(@Nullable Entity owner) { this.owner = owner; }

    @Nullable
    public Entity getOwner() { return owner; }

    // motion along (x, y, z) at the given speed, spread by inaccuracy
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).m_82541_();
        double spread = 0.0075D * inaccuracy;
        dir = dir.m_82520_(f_19796_.m_188500_() * 2 * spread - spread, f_19796_.m_188500_() * 2 * spread - spread, f_19796_.m_188500_() * 2 * spread - spread);
        m_20256_(dir.m_82490_(velocity));
    }
}
