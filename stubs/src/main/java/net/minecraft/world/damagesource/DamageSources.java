// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): factory of damage sources.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob); }

    public DamageSource playerAttack(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player); }

    public DamageSource arrow(Entity arrow, @Nullable Entity owner) { return new DamageSource(DamageTypes.ARROW, arrow, owner); }

    /**
     * Always uses the plain explosion type, where the game picks player explosion when both
     * entities are given.
     */
    public DamageSource explosion(@Nullable Entity direct, @Nullable Entity causing) { return new DamageSource(DamageTypes.EXPLOSION, direct, causing); }

    public DamageSource lightningBolt() { return new DamageSource(DamageTypes.LIGHTNING_BOLT, null, null); }

    public DamageSource magic() { return new DamageSource(DamageTypes.MAGIC, null, null); }
}
