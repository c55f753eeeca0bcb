/*
 * Names the ability flags a LivingStats value can carry; StatsCalculator attaches them from its
 * per-item table, block classes and item ids, and LivingStats.has tests for one.
 */
package com.melvavex.entity;

public enum Ability {
    FIRE_IMMUNE,
    IGNITES_ATTACKER,
    FIRE_FIELD,
    POISONS_ATTACKER,
    WITHERS_ATTACKER,
    KNOCKBACK_RESISTANT,
    SLOWNESS_AURA,
    REGENERATES,
    GLOWING,
    EXPLODES_ON_DEATH,
    DAMAGE_AURA,
    HEALING_AURA,
    TELEPORT_ON_HIT,
    SPEED_BURST,
    RANGED_EVADE,
    JUMP_SLAM,
    LASER_STRIKE,
    SUMMON_BOOKS,
    PISTON_LAUNCH,
    STICKY_PISTON_PULL,
    EXTENDED_REACH,
    LIGHTNING_STRIKE,
    NOTE_SOUND,
    RANGED_WEAPON,
    FINAL_BOSS
}
