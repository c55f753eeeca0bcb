/*
 * Resolves a living block's stats from the stack it represents, in a fixed order: a lookup of the
 * item's registry id in a table filled once at class load, then a formula over the given block
 * state's hardness and explosion resistance, then rarity defaults for any other item. Those
 * defaults gain RANGED_WEAPON for bows and crossbows, or fire abilities for fire-related ids.
 * Table entries and block results pass through LivingStats.withAbilities, so a KNOCKBACK_RESISTANT
 * flag there comes with at least 0.6 knockback resistance. Table hits return the same shared
 * record on each call.
 */
package com.melvavex.entity;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.IceBlock;
import net.minecraft.world.level.block.MagmaBlock;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Maps an ItemStack (and optionally its block state) to LivingStats. Curated per-item overrides
 * are used first; other blocks derive stats from hardness and explosion resistance, and other
 * items fall back to rarity-based defaults.
 */
public final class StatsCalculator {
    private StatsCalculator() {}

    /**
     * Keyed by the full namespaced id as ResourceLocation.toString gives it, e.g. minecraft:stone,
     * so a key without the namespace would never match. Written only from the static initializer
     * below.
     */
    private static final Map<String, LivingStats> OVERRIDES = new HashMap<>();

    /**
     * EnumSet.of needs at least one element, so an empty array goes to noneOf. The first element
     * is passed both alone and inside the varargs array, and the EnumSet holds it once.
     */
    private static Set<Ability> abilities(Ability... abilities) {
        if (abilities.length == 0) {
            return EnumSet.noneOf(Ability.class);
        }
        return EnumSet.of(abilities[0], abilities);
    }

    /**
     * Plain entries get COMMON display rarity, no abilities and zero knockback resistance.
     */
    private static void put(String itemId, double hp, double dmg, double spd) {
        OVERRIDES.put(itemId, new LivingStats(hp, dmg, spd).withAbilities(Rarity.COMMON));
    }

    /**
     * Abilities go into the base record and the rarity is set by withAbilities with no extras;
     * that call is where KNOCKBACK_RESISTANT entries get their 0.6 knockback resistance.
     */
    private static void put(String itemId, double hp, double dmg, double spd, Rarity rarity, Ability... abilityArr) {
        LivingStats base = new LivingStats(hp, dmg, spd, abilities(abilityArr));
        OVERRIDES.put(itemId, base.withAbilities(rarity));
    }

    static {
        // Boss tier, including the final boss
        put("minecraft:nether_star", 140, 24, 0.24, Rarity.EPIC, Ability.GLOWING, Ability.KNOCKBACK_RESISTANT, Ability.REGENERATES, Ability.DAMAGE_AURA, Ability.LASER_STRIKE);
        // The only table entry carrying FINAL_BOSS. Its 1000 health is far above the 70 passed as
        // the last argument for block-derived health.
        put("minecraft:command_block", 1000, 20, 0.32, Rarity.EPIC, Ability.GLOWING, Ability.KNOCKBACK_RESISTANT, Ability.FINAL_BOSS);

        // Dragon / boss tier
        put("minecraft:dragon_egg", 220, 28, 0.27, Rarity.EPIC, Ability.GLOWING, Ability.KNOCKBACK_RESISTANT, Ability.REGENERATES, Ability.TELEPORT_ON_HIT, Ability.DAMAGE_AURA, Ability.RANGED_EVADE, Ability.JUMP_SLAM);

        // Aura / summoning bosses
        put("minecraft:beacon", 100, 16, 0.20, Rarity.EPIC, Ability.GLOWING, Ability.KNOCKBACK_RESISTANT, Ability.HEALING_AURA);
        put("minecraft:conduit", 80, 14, 0.22, Rarity.EPIC, Ability.GLOWING, Ability.HEALING_AURA, Ability.DAMAGE_AURA);
        put("minecraft:enchanting_table", 90, 15, 0.22, Rarity.EPIC, Ability.GLOWING, Ability.KNOCKBACK_RESISTANT, Ability.SUMMON_BOOKS);

        // Redstone (piston, note block, etc.)
        put("minecraft:piston", 32, 8, 0.24, Rarity.UNCOMMON, Ability.PISTON_LAUNCH, Ability.EXTENDED_REACH);
        put("minecraft:sticky_piston", 36, 9, 0.23, Rarity.UNCOMMON, Ability.PISTON_LAUNCH, Ability.STICKY_PISTON_PULL, Ability.EXTENDED_REACH);
        put("minecraft:note_block", 18, 4, 0.27, Rarity.UNCOMMON, Ability.NOTE_SOUND);
        put("minecraft:lightning_rod", 30, 7, 0.24, Rarity.RARE, Ability.LIGHTNING_STRIKE, Ability.GLOWING, Ability.EXTENDED_REACH);

        // Placeable non-block items — rarity UNCOMMON
        put("minecraft:painting", 8, 2, 0.30, Rarity.UNCOMMON);
        put("minecraft:oak_boat", 18, 4, 0.30, Rarity.UNCOMMON);
        put("minecraft:minecart", 18, 4, 0.30, Rarity.UNCOMMON);

        // Netherite family — high tier
        put("minecraft:ancient_debris", 55, 11, 0.20, Rarity.EPIC, Ability.GLOWING, Ability.KNOCKBACK_RESISTANT, Ability.FIRE_IMMUNE, Ability.DAMAGE_AURA);
        put("minecraft:netherite_scrap", 30, 7, 0.22, Rarity.EPIC, Ability.GLOWING, Ability.FIRE_IMMUNE);
        put("minecraft:netherite_block", 60, 12, 0.19, Rarity.EPIC, Ability.GLOWING, Ability.KNOCKBACK_RESISTANT, Ability.FIRE_IMMUNE);

        // Obsidian family
        put("minecraft:obsidian", 45, 9, 0.20, Rarity.RARE, Ability.KNOCKBACK_RESISTANT);
        put("minecraft:crying_obsidian", 40, 8, 0.20, Rarity.RARE, Ability.KNOCKBACK_RESISTANT, Ability.GLOWING);

        // Valuables
        put("minecraft:diamond_ore", 40, 8, 0.25, Rarity.RARE, Ability.GLOWING, Ability.DAMAGE_AURA);
        put("minecraft:deepslate_diamond_ore", 42, 8, 0.24, Rarity.RARE, Ability.GLOWING, Ability.DAMAGE_AURA);
        put("minecraft:diamond_block", 75, 13, 0.20, Rarity.EPIC, Ability.GLOWING, Ability.KNOCKBACK_RESISTANT, Ability.REGENERATES, Ability.DAMAGE_AURA);
        put("minecraft:diamond", 22, 6, 0.30, Rarity.RARE, Ability.GLOWING);

        put("minecraft:emerald_ore", 38, 7, 0.25, Rarity.RARE, Ability.GLOWING, Ability.HEALING_AURA);
        put("minecraft:deepslate_emerald_ore", 40, 7, 0.24, Rarity.RARE, Ability.GLOWING, Ability.HEALING_AURA);
        put("minecraft:emerald_block", 70, 11, 0.21, Rarity.EPIC, Ability.GLOWING, Ability.KNOCKBACK_RESISTANT, Ability.REGENERATES, Ability.SPEED_BURST);
        put("minecraft:emerald", 20, 5, 0.30, Rarity.RARE, Ability.GLOWING);

        put("minecraft:gold_ore", 20, 5, 0.28, Rarity.UNCOMMON, Ability.GLOWING);
        put("minecraft:deepslate_gold_ore", 22, 5, 0.27, Rarity.UNCOMMON, Ability.GLOWING);
        put("minecraft:nether_gold_ore", 18, 4, 0.28, Rarity.UNCOMMON, Ability.GLOWING, Ability.FIRE_IMMUNE);
        put("minecraft:gold_block", 40, 7, 0.22, Rarity.RARE, Ability.GLOWING);
        put("minecraft:raw_gold", 14, 3, 0.30, Rarity.UNCOMMON, Ability.GLOWING);

        // Three-argument entries still get COMMON as display rarity, whereas an unlisted common
        // item from fromItemRarity keeps a null rarity.
        put("minecraft:iron_ore", 18, 4, 0.28);
        put("minecraft:deepslate_iron_ore", 20, 4, 0.27);
        put("minecraft:iron_block", 38, 7, 0.22, Rarity.UNCOMMON, Ability.KNOCKBACK_RESISTANT);
        put("minecraft:raw_iron", 12, 3, 0.30);

        put("minecraft:copper_ore", 14, 3, 0.28);
        put("minecraft:deepslate_copper_ore", 15, 3, 0.27);
        put("minecraft:raw_copper", 10, 2, 0.30);

        put("minecraft:coal_ore", 14, 3, 0.30);
        put("minecraft:deepslate_coal_ore", 15, 3, 0.29);
        put("minecraft:coal", 8, 2, 0.32);

        put("minecraft:redstone_ore", 14, 3, 0.30, Rarity.COMMON, Ability.GLOWING);
        put("minecraft:deepslate_redstone_ore", 15, 3, 0.29, Rarity.COMMON, Ability.GLOWING);
        put("minecraft:redstone", 8, 2, 0.32, Rarity.COMMON, Ability.GLOWING);

        put("minecraft:lapis_ore", 14, 3, 0.30);
        put("minecraft:deepslate_lapis_ore", 15, 3, 0.29);
        put("minecraft:lapis_lazuli", 8, 2, 0.32);

        put("minecraft:nether_quartz_ore", 14, 3, 0.30, Rarity.COMMON, Ability.FIRE_IMMUNE);
        put("minecraft:quartz", 8, 2, 0.32);
        put("minecraft:amethyst_cluster", 10, 2, 0.30, Rarity.UNCOMMON, Ability.GLOWING);

        // Glowy / light-emitting
        put("minecraft:glowstone", 16, 3, 0.28, Rarity.COMMON, Ability.GLOWING, Ability.FIRE_IMMUNE);
        put("minecraft:sea_lantern", 18, 3, 0.26, Rarity.COMMON, Ability.GLOWING, Ability.REGENERATES);
        put("minecraft:glow_lichen", 4, 1, 0.34, Rarity.COMMON, Ability.GLOWING);

        // Nether / fire themed
        put("minecraft:magma_block", 24, 6, 0.26, Rarity.COMMON, Ability.FIRE_IMMUNE, Ability.IGNITES_ATTACKER, Ability.FIRE_FIELD);
        put("minecraft:netherrack", 12, 2, 0.30, Rarity.COMMON, Ability.FIRE_IMMUNE);
        put("minecraft:soul_sand", 10, 2, 0.24, Rarity.COMMON, Ability.SLOWNESS_AURA, Ability.FIRE_IMMUNE);
        put("minecraft:soul_soil", 10, 2, 0.28, Rarity.COMMON, Ability.FIRE_IMMUNE);
        put("minecraft:blaze_rod", 20, 5, 0.30, Rarity.RARE, Ability.FIRE_IMMUNE, Ability.IGNITES_ATTACKER, Ability.FIRE_FIELD, Ability.GLOWING);

        // Withering / cold, movement-impacting
        put("minecraft:wither_rose", 6, 2, 0.34, Rarity.UNCOMMON, Ability.WITHERS_ATTACKER);
        put("minecraft:ice", 10, 2, 0.30, Rarity.COMMON, Ability.SLOWNESS_AURA);
        put("minecraft:packed_ice", 16, 3, 0.26, Rarity.COMMON, Ability.SLOWNESS_AURA);
        put("minecraft:blue_ice", 20, 4, 0.24, Rarity.UNCOMMON, Ability.SLOWNESS_AURA, Ability.GLOWING);
        put("minecraft:snow_block", 6, 1, 0.30, Rarity.COMMON, Ability.SLOWNESS_AURA);

        // Explosive / dangerous
        put("minecraft:tnt", 12, 4, 0.30, Rarity.UNCOMMON, Ability.EXPLODES_ON_DEATH);
        put("minecraft:cactus", 8, 2, 0.30, Rarity.COMMON, Ability.POISONS_ATTACKER);
        put("minecraft:sweet_berry_bush", 5, 2, 0.32, Rarity.COMMON, Ability.POISONS_ATTACKER);
        put("minecraft:honey_block", 14, 2, 0.18, Rarity.COMMON, Ability.SLOWNESS_AURA);

        // Natural blocks
        put("minecraft:slime_block", 12, 2, 0.30, Rarity.COMMON, Ability.KNOCKBACK_RESISTANT);
        put("minecraft:oak_leaves", 5, 1, 0.32, Rarity.COMMON, Ability.REGENERATES);
        put("minecraft:dirt", 6, 1, 0.34);
        put("minecraft:grass_block", 8, 2, 0.32, Rarity.COMMON, Ability.REGENERATES);
        put("minecraft:sand", 6, 1, 0.34);
        put("minecraft:gravel", 7, 1, 0.33);

        // Basic building blocks
        put("minecraft:stone", 10, 2, 0.28);
        put("minecraft:cobblestone", 10, 2, 0.28);
        put("minecraft:deepslate", 13, 2, 0.26);
        put("minecraft:cobbled_deepslate", 13, 2, 0.26);
        put("minecraft:oak_log", 9, 2, 0.30);
        put("minecraft:oak_planks", 6, 1, 0.32);
    }

    /**
     * The table is checked first, then the block state. The bow, crossbow and fire-id additions
     * apply only when no block state is given, so a block-state result never gains RANGED_WEAPON.
     */
    public static LivingStats resolve(ItemStack representedStack, @Nullable BlockState blockState) {
        // The key is null-checked because Forge's getKey may return null for an unregistered item;
        // with no key, both the table lookup and the fire-id check are skipped.
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(representedStack.m_41720_());
        if (key != null) {
            LivingStats override = OVERRIDES.get(key.toString());
            // A hit returns the shared table record directly, so listed placeable items such as
            // minecart skip the hardness formula even when a block state is given.
            if (override != null) {
                return override;
            }
        }
        if (blockState != null) {
            return fromBlockState(blockState);
        }
        LivingStats itemStats = fromItemRarity(representedStack);
        // Bows and crossbows return here with their rarity kept, so a ranged item whose id is also
        // fire-related gets RANGED_WEAPON but no fire abilities.
        if (representedStack.m_41720_() instanceof BowItem || representedStack.m_41720_() instanceof CrossbowItem) {
            return itemStats.withAbilities(itemStats.displayRarity(), Ability.RANGED_WEAPON);
        }

        // E.g. minecraft:torch with no block state gets FIRE_FIELD and IGNITES_ATTACKER but not
        // FIRE_IMMUNE, unlike the block-state path, which adds all three.
        if (key != null && isFireRelatedId(key.toString())) {
            return itemStats.withAbilities(itemStats.displayRarity(), Ability.FIRE_FIELD, Ability.IGNITES_ATTACKER);
        }
        return itemStats;
    }

    private static LivingStats fromBlockState(BlockState state) {
        Block block = state.m_60734_();
        // Negative values are raised to zero first, so hardness can never add health-side loss or
        // push speed above its 0.34 base.
        float hardness = Math.max(0f, block.m_155943_());
        float resistance = Math.max(0f, block.m_7325_());
        ResourceLocation blockKey = ForgeRegistries.BLOCKS.getKey(block);
        String id = blockKey == null ? "" : blockKey.toString();

        // Resistance counts only up to 30. E.g. hardness 1.5 and resistance 6 give 8 + 6 + 1.08 =
        // 15.08 health, 1.5 + 0.675 + 0.21 = 2.385 damage and 0.34 − 0.0135 = 0.3265 speed as the
        // first arguments here.
        double health = Mth.m_14008_(8.0 + (hardness * 4.0) + Math.min(resistance, 30f) * 0.18, 6.0, 70.0);
        double damage = Mth.m_14008_(1.5 + (hardness * 0.45) + Math.min(resistance, 30f) * 0.035, 1.0, 12.0);
        double speed = Mth.m_14008_(0.34 - (hardness * 0.009), 0.18, 0.34);

        // Matches ids whose path begins with glass, such as glass and glass_pane;
        // white_stained_glass has no colon before glass, falls through, and gets no adjustment.
        // The branches are exclusive, so the first matching group wins.
        if (id.contains(":glass") || id.endsWith(":glass_pane")) {
            health *= 0.70;
            damage *= 0.90;
            speed += 0.025;
        } else if (id.endsWith("_log") || id.endsWith("_wood") || id.endsWith("_planks")) {
            health *= 0.95;
            damage *= 1.08;
        } else if (id.endsWith("_ore") || id.endsWith("_block")) {
            health *= 1.08;
            damage *= 1.03;
            speed -= 0.008;
        }

        EnumSet<Ability> derived = EnumSet.noneOf(Ability.class);
        // Fire blocks matched by class or id get all three fire abilities, so a campfire or torch
        // passed as a block state is also FIRE_IMMUNE.
        if (block instanceof FireBlock || block instanceof MagmaBlock || block instanceof CampfireBlock
                || isFireRelatedId(id)) {
            derived.add(Ability.FIRE_IMMUNE);
            derived.add(Ability.IGNITES_ATTACKER);
            derived.add(Ability.FIRE_FIELD);
        }
        if (block instanceof TntBlock) {
            derived.add(Ability.EXPLODES_ON_DEATH);
        }
        if (block instanceof IceBlock) {
            derived.add(Ability.SLOWNESS_AURA);
        }
        // A resistance of 1000 or more adds KNOCKBACK_RESISTANT, which withAbilities then turns
        // into at least 0.6 knockback resistance.
        if (resistance >= 1000f) {
            derived.add(Ability.KNOCKBACK_RESISTANT);
        }

        Rarity rarity;
        // Both limits of a tier must hold, else the next tier is tried. E.g. hardness 1 with
        // resistance 12 fails COMMON on resistance and lands in UNCOMMON. A block with resistance
        // 60 or more is always EPIC.
        if (hardness <= 1.5f && resistance < 10f) {
            rarity = Rarity.COMMON;
        } else if (hardness <= 3.0f && resistance < 20f) {
            rarity = Rarity.UNCOMMON;
        } else if (hardness <= 8.0f && resistance < 60f) {
            rarity = Rarity.RARE;
        } else {
            rarity = Rarity.EPIC;
        }

        // The name multipliers act after the first Mth.m_14008_ calls, so the values pass through
        // it again with the same arguments. Glass at speed 0.34 enters as 0.365, and a block at 70
        // health with the _ore or _block factor enters as 75.6.
        LivingStats stats = new LivingStats(
                Mth.m_14008_(health, 6.0, 70.0),
                Mth.m_14008_(damage, 1.0, 12.0),
                Mth.m_14008_(speed, 0.18, 0.34)
        );
        return stats.withAbilities(rarity, derived.toArray(new Ability[0]));
    }

    /**
     * Each pattern starts with the colon, so the whole path must equal the name, in any namespace:
     * minecraft:candle matches, but minecraft:red_candle does not.
     */
    private static boolean isFireRelatedId(String id) {
        return id.endsWith(":torch")
                || id.endsWith(":soul_torch")
                || id.endsWith(":lantern")
                || id.endsWith(":soul_lantern")
                || id.endsWith(":campfire")
                || id.endsWith(":soul_campfire")
                || id.endsWith(":candle")
                || id.endsWith(":flint_and_steel")
                || id.endsWith(":fire_charge")
                || id.endsWith(":blaze_rod")
                || id.endsWith(":magma_cream")
                || id.endsWith(":magma_block")
                || id.endsWith(":fire")
                || id.endsWith(":soul_fire");
    }

    private static LivingStats fromItemRarity(ItemStack stack) {
        Rarity rarity = stack.m_41791_();
        // Each rarity tier raises health and damage and lowers speed; e.g. a RARE item gets 16
        // health, 3.8 damage and 0.28 speed before any ranged or fire abilities.
        LivingStats base = switch (rarity) {
            case COMMON -> new LivingStats(8.0, 1.8, 0.32);
            case UNCOMMON -> new LivingStats(11.0, 2.6, 0.30);
            case RARE -> new LivingStats(16.0, 3.8, 0.28);
            case EPIC -> new LivingStats(22.0, 5.2, 0.26);
        };
        // COMMON items keep a null display rarity and no abilities; the other tiers attach their
        // rarity through withAbilities with no extra abilities.
        return rarity == Rarity.COMMON ? base : base.withAbilities(rarity);
    }
}
