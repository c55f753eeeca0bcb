// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a painting; any hit breaks it into its item.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Unlike the game's, this painting never breaks off when its wall goes, and its drop ignores the
 * doEntityDrops gamerule.
 */
public class Painting extends Entity {
    public Painting(EntityType<? extends Painting> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || isRemoved()) return false;
        if (!(source.getEntity() instanceof Player p && p.m_7500_())) m_19983_(new ItemStack(Items.PAINTING));
        discard();
        return true;
    }
}
