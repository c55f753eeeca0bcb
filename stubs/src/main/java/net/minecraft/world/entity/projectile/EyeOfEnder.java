// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a thrown eye of ender: flies toward its target, then drops as an item.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EyeOfEnder extends Entity {
    private int life;

    public EyeOfEnder(EntityType<? extends EyeOfEnder> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public EyeOfEnder(Level level, double x, double y, double z) {
        this(EntityType.EYE_OF_ENDER, level);
        m_6034_(x, y, z);
    }

    // aims at most 12 blocks toward the target, rising as it goes
    public void signalTo(BlockPos target) {
        Vec3 d = new Vec3(target.getX() + 0.5D - getX(), 0.0D, target.getZ() + 0.5D - getZ());
        double dist = Math.min(12.0D, Math.sqrt(d.m_82556_()));
        Vec3 step = dist < 1.0E-4D ? Vec3.f_82478_ : d.m_82541_().m_82490_(dist / 80.0D);
        m_20334_(step.f_82479_, 0.05D, step.f_82481_);
    }

    @Override
    public void tick() {
        super.tick();
        if (++life > 80 && !m_9236_().f_46443_) {
            m_9236_().m_7967_(new ItemEntity(m_9236_(), getX(), getY(), getZ(), new ItemStack(Items.ENDER_EYE)));
            discard();
        }
    }
}
