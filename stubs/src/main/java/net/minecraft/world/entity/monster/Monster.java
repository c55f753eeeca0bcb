// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): hostile mobs.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder m_33035_() { return createMobAttributes().m_22268_(Attributes.f_22281_, 2.0D); }

    @Override
    protected boolean m_8028_() { return true; }
}
