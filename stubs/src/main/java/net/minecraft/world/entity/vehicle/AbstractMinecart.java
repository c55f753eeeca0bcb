// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): minecarts; enough hits break them into their item.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractMinecart extends Entity {
    private float damage;

    protected AbstractMinecart(EntityType<?> type, Level level) { super(type, level); }

    protected abstract Item getDropItem();

    // each hit adds 10x its damage; past 40 it breaks (a creative player breaks it at once, with no drop)
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || isRemoved()) return false;
        damage += amount * 10.0F;
        boolean creative = source.getEntity() instanceof Player p && p.m_7500_();
        if (creative || damage > 40.0F) {
            if (!creative) m_19983_(new ItemStack(getDropItem()));
            discard();
        }
        return true;
    }
}
