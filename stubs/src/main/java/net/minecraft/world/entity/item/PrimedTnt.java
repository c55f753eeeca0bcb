// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): lit TNT that explodes when its fuse runs out.
package net.minecraft.world.entity.item;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private int fuse = 80;
    @Nullable
    private LivingEntity owner;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) { super(type, level); }

    /**
     * This constructor sets no motion, unlike the game's, which gives lit TNT a small random
     * sideways push and 0.2 upward.
     */
    public PrimedTnt(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        this(EntityType.TNT, level);
        m_6034_(x, y, z);
        this.owner = owner;
    }

    @Nullable
    public LivingEntity getOwner() { return owner; }
    public void setFuse(int fuse) { this.fuse = fuse; }

    @Override
    public void tick() {
        super.tick();
        if (--fuse <= 0) {
            discard();
            if (!m_9236_().f_46443_) m_9236_().m_255391_(this, getX(), getY() + 0.0625D, getZ(), 4.0F, false, Level.ExplosionInteraction.TNT);
        }
    }
}
