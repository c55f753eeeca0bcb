// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a lightning bolt: strikes nearby entities once, then vanishes.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    // 5 damage and 8 seconds of fire to every other entity within 3 blocks, on its first tick
    @Override
    public void tick() {
        super.tick();
        if (m_9236_().f_46443_) return;
        if (f_19797_ == 1) {
            for (Entity e : m_9236_().m_45976_(Entity.class, m_20191_().m_82400_(3.0D))) {
                if (e == this) continue;
                e.m_20254_(8);
                e.m_6469_(m_269291_().lightningBolt(), 5.0F);
            }
        } else {
            discard();
        }
    }
}
