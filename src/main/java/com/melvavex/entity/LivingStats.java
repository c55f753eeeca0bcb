/*
 * Record holding a living block's health, attack damage, speed, knockback resistance, ability set
 * and optional display rarity. The short constructors start at zero knockback resistance and no
 * rarity. withDifficulty and withAbilities return new records and leave the receiver unchanged.
 */
package com.melvavex.entity;

import java.util.EnumSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.world.Difficulty;
import net.minecraft.world.item.Rarity;

public record LivingStats(
        double maxHealth,
        double attackDamage,
        double speed,
        double knockbackResistance,
        Set<Ability> abilities,
        @Nullable Rarity displayRarity
) {
    public LivingStats(double maxHealth, double attackDamage, double speed) {
        this(maxHealth, attackDamage, speed, 0.0, EnumSet.noneOf(Ability.class), null);
    }

    public LivingStats(double maxHealth, double attackDamage, double speed, Set<Ability> abilities) {
        this(maxHealth, attackDamage, speed, 0.0, abilities, null);
    }

    public boolean has(Ability ability) {
        return this.abilities.contains(ability);
    }

    /**
     * NORMAL keeps every factor at 1; e.g. PEACEFUL on 20 health, 0.6 damage and 0.3 speed gives
     * 15 health, 0.42 damage raised to the 0.5 floor, and 0.288 speed.
     */
    public LivingStats withDifficulty(Difficulty difficulty) {
        double hp = 1.0;
        double dmg = 1.0;
        double spd = 1.0;
        switch (difficulty) {
            case PEACEFUL -> { hp = 0.75; dmg = 0.70; spd = 0.96; }
            case EASY -> { hp = 0.90; dmg = 0.85; spd = 0.98; }
            case NORMAL -> { }
            case HARD -> { hp = 1.10; dmg = 1.08; spd = 1.02; }
        }
        return new LivingStats(
                Math.max(1.0, this.maxHealth * hp),
                Math.max(0.5, this.attackDamage * dmg),
                Math.max(0.05, this.speed * spd),
                this.knockbackResistance,
                this.abilities,
                this.displayRarity
        );
    }

    public LivingStats withAbilities(@Nullable Rarity rarity, Ability... extra) {
        // EnumSet.copyOf throws on an empty collection that is not an EnumSet, so an empty set
        // starts from noneOf instead.
        EnumSet<Ability> merged = this.abilities.isEmpty()
                ? EnumSet.noneOf(Ability.class)
                : EnumSet.copyOf(this.abilities);
        // Set.of rejects a null or repeated entry in extra with an exception.
        merged.addAll(Set.of(extra));
        // Having KNOCKBACK_RESISTANT lifts knockback resistance to at least 0.6 but never lowers a
        // higher value; a null rarity below keeps the current one.
        double kb = merged.contains(Ability.KNOCKBACK_RESISTANT) ? Math.max(this.knockbackResistance, 0.6) : this.knockbackResistance;
        return new LivingStats(this.maxHealth, this.attackDamage, this.speed, kb, merged, rarity != null ? rarity : this.displayRarity);
    }
}
