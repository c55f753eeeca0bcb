/*
 * Runs a hostile mob whose size, stats, name, boss bar and combat behaviour all come from one
 * represented ItemStack held in synced entity data. setRepresentedItem stores a copy of the stack
 * and calls applyStats, which takes a LivingStats from StatsCalculator and fills the shared
 * ability set and attributes; it then picks the name colour and configures the boss bar. The
 * ability set is read by the melee goal, the damage and attack overrides, and the per-tick method,
 * which either runs the fixed 240-tick final-boss cycle or, for any other mob, each timed ability
 * in turn. Saving writes the item and two flags. Loading replays setRepresentedItem and then
 * setFinalBoss, so everything else is rebuilt from those values rather than stored.
 */
package com.melvavex.entity;

import com.melvavex.MelvaVexConfig;

import java.util.EnumSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BedItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LivingBlockEntity extends Monster {
    /**
     * Synced so the client sees the same item; onSyncedDataUpdated recomputes dimensions whenever
     * this key changes, on either side.
     */
    private static final EntityDataAccessor<ItemStack> DATA_ITEM =
            SynchedEntityData.m_135353_(LivingBlockEntity.class, EntityDataSerializers.f_135033_);
    /**
     * Holds the tick count of the last attack, so ticksSinceLastAttack works on the client too,
     * since the value is synced.
     */
    private static final EntityDataAccessor<Integer> DATA_ATTACK_TICK =
            SynchedEntityData.m_135353_(LivingBlockEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Regeneration, the slowness, damage and healing auras, the speed burst and the boss-bar
     * refresh all share this one 20-tick pulse.
     */
    private static final int AURA_INTERVAL_TICKS = 20;
    /**
     * Used only by the slowness aura; the damage aura inflates by 3.0 and the healing aura by 4.0.
     */
    private static final double AURA_RADIUS = 2.5D;

    /**
     * Replaced as a whole, never edited in place, by applyStats and setFinalBoss. It starts empty,
     * so a mob with no item set has no abilities at all.
     */
    private Set<Ability> abilities = EnumSet.noneOf(Ability.class);
    /**
     * Built for every instance, but players are only added to it while bossBarActive is true;
     * updateBossBar overwrites the name, colour and progress given here.
     */
    private final ServerBossEvent bossBar = new ServerBossEvent(
            Component.m_237115_("melvavex.boss_bar"),
            BossEvent.BossBarColor.PURPLE,
            BossEvent.BossBarOverlay.PROGRESS);

    /**
     * Gates both adding players to the bar and the progress updates in updateBossBarProgress.
     */
    private boolean bossBarActive = false;
    /**
     * Persisted under "NoCustomDrop". Once set, it suppresses the item drop in m_7472_.
     */
    private boolean noCustomDrop = false;
    /**
     * slamArmed and wasAirborne form the JUMP_SLAM state: both false means idle, armed but not
     * airborne means waiting on the ground to leap, and both true means the mob is in flight until
     * it lands. Neither flag is saved.
     */
    private boolean slamArmed = false;
    private boolean wasAirborne = false;
    /**
     * True only for phases 180 to 239 of the final-boss cycle; the melee goal is allowed for a
     * final boss only while it is set.
     */
    private boolean finalBossGroundPhase = false;
    /**
     * Counted down once per server tick. m_20242_(false) is called only on the tick it reaches
     * zero, so a value of zero from the start never triggers that call.
     */
    private int launcherFlightTicks = 0;
    /**
     * Captured at phase 115 only when a target exists. The marker, dive and slam at phases 115 to
     * 140 run even without a target, so in that case they reuse the last captured point, or this
     * initial value if none was ever captured.
     */
    private Vec3 finalBossSlamTarget = Vec3.f_82478_;

    public LivingBlockEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Base values before any item is applied. applyStats later overwrites four of them (f_22276_,
     * f_22281_, f_22279_, f_22278_), so f_22277_ and f_22284_ keep these values whatever the item
     * is.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 12.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22277_, 24.0D)
                .m_22268_(Attributes.f_22284_, 1.0D)
                .m_22268_(Attributes.f_22278_, 0.0D);
    }

    /**
     * The size comes from the item. The nine listed items are checked first and give 0.875 by 2.0;
     * otherwise any BedItem gives 1.0 by 0.5625. An empty stack, or any other item, falls back to
     * the type's own size.
     */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        ItemStack stack = getRepresentedItem();
        if (!stack.m_41619_()) {
            if (stack.m_150930_(Items.f_42342_) || stack.m_150930_(Items.f_42343_)
                    || stack.m_150930_(Items.f_42344_) || stack.m_150930_(Items.f_42345_)
                    || stack.m_150930_(Items.f_42346_) || stack.m_150930_(Items.f_42347_)
                    || stack.m_150930_(Items.f_220197_) || stack.m_150930_(Items.f_271459_)
                    || stack.m_150930_(Items.f_243820_)) {
                return EntityDimensions.m_20398_(0.875F, 2.0F);
            }
            if (stack.m_41720_() instanceof BedItem) {
                return EntityDimensions.m_20398_(1.0F, 0.5625F);
            }
        }
        return super.m_6972_(pose);
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        super.onSyncedDataUpdated(key);
        // The size follows the represented item, wherever the item is set or synced.
        if (DATA_ITEM.equals(key)) this.refreshDimensions();
    }

    /**
     * In both selectors, lower numbers run first. Targeting prefers whoever hurt the mob, then the
     * nearest player, with the true argument requiring that player to be visible.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // The anonymous melee goal is switched off for RANGED_WEAPON holders, which shoot from
        // m_7327_ and the tick instead, and for a final boss outside its ground phase.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false) {
            @Override
            public boolean m_8036_() {
                // m_8045_ below repeats these two gates, so the goal is refused under the same
                // conditions by both checks, before the parent's own logic runs.
                if (LivingBlockEntity.this.abilities.contains(Ability.FINAL_BOSS)
                        && !LivingBlockEntity.this.finalBossGroundPhase) {
                    return false;
                }
                return !LivingBlockEntity.this.abilities.contains(Ability.RANGED_WEAPON)
                        && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                if (LivingBlockEntity.this.abilities.contains(Ability.FINAL_BOSS)
                        && !LivingBlockEntity.this.finalBossGroundPhase) {
                    return false;
                }
                return !LivingBlockEntity.this.abilities.contains(Ability.RANGED_WEAPON)
                        && super.m_8045_();
            }

            // The parent's value is treated as a squared reach. Its square root gets the piston
            // bonus added, and the sum is squared again. For example, a base of 4.0 becomes a
            // reach of 2.0; with an extra 1.5 this becomes 3.5, and 12.25 is returned. Math.max
            // keeps a negative base from giving NaN.
            @Override
            protected double m_6639_(LivingEntity target) {
                double base = super.m_6639_(target);
                if (!LivingBlockEntity.this.abilities.contains(Ability.EXTENDED_REACH)) {
                    return base;
                }
                // The f_41862_ item uses STICKY_PISTON_EXTRA_REACH; every other EXTENDED_REACH
                // item uses PISTON_EXTRA_REACH.
                double extra = LivingBlockEntity.this.abilities.contains(Ability.EXTENDED_REACH)
                        ? (LivingBlockEntity.this.getRepresentedItem().m_150930_(Items.f_41862_)
                        ? MelvaVexConfig.STICKY_PISTON_EXTRA_REACH.get()
                        : MelvaVexConfig.PISTON_EXTRA_REACH.get())
                        : 0.0D;
                double reach = Math.sqrt(Math.max(0.0D, base)) + extra;
                return reach * reach;
            }
        });
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_ITEM, ItemStack.f_41583_);
        // Starting at Integer.MIN_VALUE / 2 keeps ticksSinceLastAttack large and positive before
        // the first attack. At tick 0 it returns 1073741824, whereas MIN_VALUE itself would
        // overflow to a negative number.
        this.f_19804_.m_135372_(DATA_ATTACK_TICK, Integer.MIN_VALUE / 2);
    }

    /**
     * The copy has to be stored before applyStats runs, because applyStats and
     * calculateCombatDamage read the item back through getRepresentedItem. This also resets
     * current health to the new maximum. Calling it after setFinalBoss replaces the boss ability
     * set with the item's own.
     */
    public void setRepresentedItem(ItemStack stack) {
        this.f_19804_.m_135381_(DATA_ITEM, stack.m_41777_());
        LivingStats stats = applyStats();
        Component baseName = Component.m_237110_("entity.melvavex.living_block.named", stack.m_41786_());
        ChatFormatting color = nameColorFor(stats, stack);
        // A null colour leaves the name unstyled. The boss bar is given the uncoloured baseName
        // either way.
        Component name = color != null ? baseName.m_6881_().m_130940_(color) : baseName;
        this.m_6593_(name);
        this.m_20340_(true);
        updateBossBar(stats, baseName);
    }

    /**
     * The bar is active only when the BOSS_BARS config is on and the display rarity is RARE or
     * EPIC; EPIC gets purple and everything else blue. Progress goes back to full on every call.
     * When the bar is not active, m_7706_ is called on it, the same call that m_142687_ makes on
     * removal.
     */
    private void updateBossBar(LivingStats stats, Component name) {
        boolean elite = MelvaVexConfig.BOSS_BARS.get()
                && (stats.displayRarity() == Rarity.RARE || stats.displayRarity() == Rarity.EPIC);
        this.bossBarActive = elite;
        this.bossBar.m_6456_(name);
        this.bossBar.m_142711_(1.0F);
        this.bossBar.m_6451_(stats.displayRarity() == Rarity.EPIC ? BossEvent.BossBarColor.PURPLE : BossEvent.BossBarColor.BLUE);
        if (!elite) this.bossBar.m_7706_();
    }

    /**
     * This is one-way. The only path that clears the flag is m_7378_ reading false from a tag.
     */
    public void setNoCustomDrop() {
        this.noCustomDrop = true;
    }

    /**
     * Negative inputs are clamped to 0, which leaves the countdown in m_8107_ inactive.
     */
    public void setLauncherFlightTicks(int ticks) {
        this.launcherFlightTicks = Math.max(0, ticks);
    }

    /**
     * Replaces the whole ability set with exactly three entries, so any item abilities are
     * dropped. It sets base damage 20, speed 0.32 and the configured health, then fills current
     * health to that value. It leaves the represented item alone, so size, drop and hit sound
     * still follow the item.
     */
    public void setFinalBoss() {
        this.abilities = EnumSet.of(Ability.FINAL_BOSS, Ability.GLOWING, Ability.KNOCKBACK_RESISTANT);
        AttributeInstance healthAttr = this.m_21051_(Attributes.f_22276_);
        AttributeInstance damageAttr = this.m_21051_(Attributes.f_22281_);
        AttributeInstance speedAttr = this.m_21051_(Attributes.f_22279_);
        if (healthAttr != null) healthAttr.m_22100_(MelvaVexConfig.FINAL_BOSS_HEALTH.get());
        if (damageAttr != null) damageAttr.m_22100_(20.0D);
        if (speedAttr != null) speedAttr.m_22100_(0.32D);
        this.m_21153_(MelvaVexConfig.FINAL_BOSS_HEALTH.get().floatValue());
        this.m_6593_(Component.m_237115_("melvavex.final_boss.name").m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD));
        // The bar always gets EPIC rarity here, so it is purple and active whenever BOSS_BARS is
        // on, whatever the item's rarity is.
        updateBossBar(new LivingStats(MelvaVexConfig.FINAL_BOSS_HEALTH.get(), 20.0D, 0.32D, 0.0D, abilities, Rarity.EPIC), Component.m_237115_("melvavex.final_boss.name"));
    }

    public ItemStack getRepresentedItem() {
        return this.f_19804_.m_135370_(DATA_ITEM);
    }

    /**
     * Only a BlockItem yields a state, the default state of its block. Any other item, including
     * an empty stack, gives null, and StatsCalculator.resolve receives that null.
     */
    @Nullable
    public BlockState getVisualBlockState() {
        ItemStack stack = getRepresentedItem();
        if (stack.m_41720_() instanceof BlockItem blockItem) {
            return blockItem.m_40614_().m_49966_();
        }
        return null;
    }

    /**
     * With SPECIAL_ABILITIES off, the ability set is emptied, but attributes still come from the
     * resolved stats. Damage goes through calculateCombatDamage instead of being used raw. Each
     * attribute is null-checked before it is set. Current health is set to the new maximum, and
     * the stats are returned so the caller can reuse their rarity.
     */
    private LivingStats applyStats() {
        LivingStats stats = StatsCalculator.resolve(getRepresentedItem(), getVisualBlockState());
        this.abilities = MelvaVexConfig.SPECIAL_ABILITIES.get() ? stats.abilities() : EnumSet.noneOf(Ability.class);

        AttributeInstance healthAttr = this.m_21051_(Attributes.f_22276_);
        if (healthAttr != null) healthAttr.m_22100_(stats.maxHealth());

        AttributeInstance dmgAttr = this.m_21051_(Attributes.f_22281_);
        if (dmgAttr != null) dmgAttr.m_22100_(calculateCombatDamage(stats.attackDamage()));

        AttributeInstance speedAttr = this.m_21051_(Attributes.f_22279_);
        if (speedAttr != null) speedAttr.m_22100_(stats.speed());

        AttributeInstance kbAttr = this.m_21051_(Attributes.f_22278_);
        if (kbAttr != null) kbAttr.m_22100_(stats.knockbackResistance());

        this.m_21153_((float) stats.maxHealth());
        this.m_146915_(abilities.contains(Ability.GLOWING));
        return stats;
    }

    /**
     * Bows and crossbows always get 1.0. Swords, axes, tridents and any item with main-hand
     * f_22281_ modifiers get 1.0 plus the sum of only their ADDITION modifiers, floored at
     * MIN_MELEE_DAMAGE. For example, a single +6 modifier gives 7.0. Every other item uses
     * fallback times ITEM_DAMAGE_MULTIPLIER, also floored: fallback 3 with multiplier 1.5 gives
     * 4.5.
     */
    private double calculateCombatDamage(double fallback) {
        ItemStack stack = getRepresentedItem();
        // Ranged weapons fire arrows instead of meleeing
        if (stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem) {
            return 1.0D;
        }
        if (stack.m_41720_() instanceof SwordItem
                || stack.m_41720_() instanceof AxeItem
                || stack.m_41720_() instanceof TridentItem
                || !stack.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_).isEmpty()) {
            double damage = 1.0D;
            for (AttributeModifier modifier : stack.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_)) {
                if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) damage += modifier.m_22218_();
            }
            return Math.max(MelvaVexConfig.MIN_MELEE_DAMAGE.get(), damage);
        }
        return Math.max(MelvaVexConfig.MIN_MELEE_DAMAGE.get(), fallback * MelvaVexConfig.ITEM_DAMAGE_MULTIPLIER.get());
    }

    /**
     * The resolved display rarity is preferred, and the stack's own rarity is used only when that
     * is null. A COMMON or null rarity is coloured GOLD only when the mob has abilities, otherwise
     * null. UNCOMMON, RARE and EPIC map to yellow, aqua and light purple.
     */
    @Nullable
    private static ChatFormatting nameColorFor(LivingStats stats, ItemStack stack) {
        Rarity rarity = stats.displayRarity() != null ? stats.displayRarity() : stack.m_41791_();
        if (rarity == null || rarity == Rarity.COMMON) return stats.abilities().isEmpty() ? null : ChatFormatting.GOLD;
        return switch (rarity) {
            case UNCOMMON -> ChatFormatting.YELLOW;
            case RARE -> ChatFormatting.AQUA;
            case EPIC -> ChatFormatting.LIGHT_PURPLE;
            default -> null;
        };
    }

    /**
     * Only the item and two flags are written. Abilities, attribute values and the slam and
     * boss-phase fields are rebuilt or reset on load, not stored.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        CompoundTag itemTag = new CompoundTag();
        getRepresentedItem().m_41739_(itemTag);
        tag.m_128365_("RepresentedItem", itemTag);
        tag.m_128379_("NoCustomDrop", this.noCustomDrop);
        tag.m_128379_("FinalBoss", this.abilities.contains(Ability.FINAL_BOSS));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.noCustomDrop = tag.m_128471_("NoCustomDrop");
        // Loading goes through setRepresentedItem, so abilities, attributes, name and boss bar are
        // all re-derived from the item rather than read from the tag. That path also resets
        // current health to the new maximum. NoCustomDrop is read first, so the flag is in place
        // before the item is applied. A saved final boss is then made the boss again.
        if (tag.m_128441_("RepresentedItem")) {
            setRepresentedItem(ItemStack.m_41712_(tag.m_128469_("RepresentedItem")));
        }
        // This has to follow setRepresentedItem, because that call replaces the ability set and
        // would otherwise erase FINAL_BOSS.
        if (tag.m_128471_("FinalBoss")) setFinalBoss();
    }

    /**
     * Runs after the parent's drops. The item drops only when recentlyHit is true and noCustomDrop
     * is false. The copy's count is cut to min(max stack size, 1), so a stack of 64 drops as one
     * item.
     */
    @Override
    protected void m_7472_(DamageSource damageSource, int looting, boolean recentlyHit) {
        super.m_7472_(damageSource, looting, recentlyHit);
        if (!recentlyHit || this.noCustomDrop) return;
        ItemStack stack = getRepresentedItem();
        if (!stack.m_41619_()) {
            ItemStack drop = stack.m_41777_();
            drop.m_41764_(Math.min(drop.m_41741_(), 1));
            this.m_19983_(drop);
        }
    }

    @Override
    public int m_213860_() {
        return 0;
    }

    /**
     * FIRE_IMMUNE forces true; otherwise the parent decides.
     */
    @Override
    public boolean m_5825_() {
        return this.abilities.contains(Ability.FIRE_IMMUNE) || super.m_5825_();
    }

    /**
     * RANGED_EVADE acts only on the server, while alive, when the direct source entity is a
     * Projectile. It picks a point up to 6 blocks off on x and z at the same height; for example,
     * a random 0.9 gives an offset of +4.8. If both that block and the one above pass m_60795_,
     * the mob moves there and returns false, so no damage is taken. Otherwise the hit is processed
     * normally.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.abilities.contains(Ability.RANGED_EVADE) && source.m_7640_() instanceof Projectile && !this.m_9236_().f_46443_ && this.m_6084_()) {
            double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 12.0D;
            double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 12.0D;
            double y = this.m_20186_();
            BlockPos destination = BlockPos.m_274561_(x, y, z);
            if (this.m_9236_().m_8055_(destination).m_60795_() && this.m_9236_().m_8055_(destination.m_7494_()).m_60795_()) {
                this.m_6021_(x, y, z);
                this.m_9236_().m_7605_(this, (byte) 46);
                return false;
            }
        }

        // Every after-effect below runs only when the parent reported that damage was applied.
        boolean hurt = super.m_6469_(source, amount);
        if (hurt) {
            updateBossBarProgress();
            if (this.abilities.contains(Ability.NOTE_SOUND) && MelvaVexConfig.NOTE_BLOCK_SOUND.get()) {
                // A random note between notePitchMin and notePitchMax; semitone n sounds at pitch 2^((n - 12) / 12).
                int low = Math.min(MelvaVexConfig.NOTE_PITCH_MIN.get(), MelvaVexConfig.NOTE_PITCH_MAX.get());
                // Swapped config bounds still work, because low takes the minimum and the range
                // the maximum. With 0 and 24, nextInt(25) gives notes 0 to 24, which map to
                // pitches 0.5 through 2.0.
                int note = low + this.f_19796_.m_188503_(Math.max(MelvaVexConfig.NOTE_PITCH_MIN.get(), MelvaVexConfig.NOTE_PITCH_MAX.get()) - low + 1);
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12214_.m_203334_(), SoundSource.BLOCKS, 1.0F, (float) Math.pow(2.0D, (note - 12) / 12.0D));
            }
            // Unlike the evade above, this moves the mob only up to 4 blocks on each axis, still
            // takes the damage, and broadcasts no entity event. If the chosen spot fails either
            // block check, the mob stays put.
            if (this.abilities.contains(Ability.TELEPORT_ON_HIT) && this.m_6084_() && !this.m_9236_().f_46443_) {
                double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 8.0D;
                double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 8.0D;
                BlockPos destination = BlockPos.m_274561_(x, this.m_20186_(), z);
                if (this.m_9236_().m_8055_(destination).m_60795_() && this.m_9236_().m_8055_(destination.m_7494_()).m_60795_()) {
                    this.m_6021_(x, this.m_20186_(), z);
                }
            }
            // The pull points from the attacker toward this mob and is rescaled to
            // STICKY_PISTON_PULL. Its vertical part gets 0.08 added and is capped at 0.35, so a
            // level pull of strength 1.0 gives 0.08 upward. An attacker within 0.1 block is
            // skipped, because normalising a near-zero vector would be meaningless.
            if (this.abilities.contains(Ability.STICKY_PISTON_PULL) && source.m_7639_() != null && !this.m_9236_().f_46443_) {
                Entity attacker = source.m_7639_();
                Vec3 pull = this.m_20182_().m_82546_(attacker.m_20182_());
                if (pull.m_82556_() > 0.01D) {
                    pull = pull.m_82541_().m_82490_(MelvaVexConfig.STICKY_PISTON_PULL.get());
                    attacker.m_20256_(attacker.m_20184_().m_82520_(pull.f_82479_, Math.min(0.35D, pull.f_82480_ + 0.08D), pull.f_82481_));
                    attacker.f_19864_ = true;
                }
            }
        }
        return hurt;
    }

    /**
     * A RANGED_WEAPON holder on the server skips the parent melee entirely: it records the attack
     * tick, fires one arrow and reports success. On the client, or against a non-living target, it
     * falls through to the parent.
     */
    @Override
    public boolean m_7327_(Entity target) {
        if (this.abilities.contains(Ability.RANGED_WEAPON) && target instanceof LivingEntity livingTarget && !this.m_9236_().f_46443_) {
            this.f_19804_.m_135381_(DATA_ATTACK_TICK, this.f_19797_);
            fireRangedWeapon(livingTarget);
            return true;
        }

        boolean result = super.m_7327_(target);
        if (result) {
            this.f_19804_.m_135381_(DATA_ATTACK_TICK, this.f_19797_);
            this.playRepresentedBlockHitSound();

            if (this.abilities.contains(Ability.PISTON_LAUNCH) && !this.m_9236_().f_46443_) {
                // The direction is normalised in 3D, but only x and z are scaled by
                // PISTON_KNOCKBACK, and y is fixed at 1.15. A target straight above therefore gets
                // no sideways push, and a target in the same spot is pushed along +z.
                Vec3 away = target.m_20182_().m_82546_(this.m_20182_());
                if (away.m_82556_() < 0.01D) away = new Vec3(0.0D, 0.0D, 1.0D);
                away = away.m_82541_();
                target.m_20334_(away.f_82479_ * MelvaVexConfig.PISTON_KNOCKBACK.get(), 1.15D, away.f_82481_ * MelvaVexConfig.PISTON_KNOCKBACK.get());
                target.f_19864_ = true;
                this.m_9236_().m_7605_(this, (byte) 4);
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12312_, SoundSource.BLOCKS, 1.0F, 0.8F);
            }

            // Despite their names, these abilities act on the entity this mob hits, not on one
            // that hit it. Both effects last 100 ticks at amplifier 0.
            if (target instanceof LivingEntity livingTarget) {
                if (this.abilities.contains(Ability.IGNITES_ATTACKER)) target.m_20254_(4);
                if (this.abilities.contains(Ability.POISONS_ATTACKER)) livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
                if (this.abilities.contains(Ability.WITHERS_ATTACKER)) livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 0));
                if (this.abilities.contains(Ability.FIRE_FIELD)) {
                    target.m_20254_(4);
                    this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11874_, SoundSource.HOSTILE, 0.7F, 0.9F + this.f_19796_.m_188501_() * 0.2F);
                }
            }
        }
        return result;
    }

    /**
     * Everything after super runs on the server only. The launcher countdown runs first, and a
     * final boss then returns, so none of the ordinary ability blocks below ever run for it.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) return;

        if (launcherFlightTicks > 0) {
            launcherFlightTicks--;
            if (launcherFlightTicks == 0) {
                this.m_20242_(false);
            }
        }

        if (this.abilities.contains(Ability.FINAL_BOSS)) {
            tickFinalBoss();
            return;
        }

        if (this.abilities.contains(Ability.RANGED_WEAPON)) {
            LivingEntity target = this.m_5448_();
            // Shots are tied to the tick count being a multiple of 30, not to when the target was
            // acquired, so the first shot can take up to 29 ticks. The target must be within 24
            // blocks, measured as squared 3D distance.
            if (target != null && target.m_6084_() && this.m_20280_(target) <= 24.0D * 24.0D && this.f_19797_ % 30 == 0) {
                fireRangedWeapon(target);
            }
        }

        if (MelvaVexConfig.ANTI_PILLAR.get()) {
            LivingEntity target = this.m_5448_();
            // The jump triggers only while m_20096_() holds, with the target at least the
            // configured height above and within 6 blocks in 3D. When the target is almost
            // straight above, the horizontal vector stays near zero, so the jump is nearly
            // vertical.
            if (target != null && target.m_6084_()
                    && target.m_20186_() - this.m_20186_() >= MelvaVexConfig.ANTI_PILLAR_TRIGGER_HEIGHT.get()
                    && this.m_20280_(target) <= 6.0D * 6.0D
                    && this.m_20096_()) {
                Vec3 toward = target.m_20182_().m_82546_(this.m_20182_());
                Vec3 horizontal = new Vec3(toward.f_82479_, 0.0D, toward.f_82481_);
                if (horizontal.m_82556_() > 0.01D) horizontal = horizontal.m_82541_();
                this.m_20334_(horizontal.f_82479_ * 0.65D, MelvaVexConfig.ANTI_PILLAR_JUMP_STRENGTH.get(), horizontal.f_82481_ * 0.65D);
                this.f_19812_ = true;
            }
        }

        // Slam cycle: arm and telegraph on the ground, leap toward the target, hit everyone nearby on landing
        if (this.abilities.contains(Ability.JUMP_SLAM) && this.m_6084_()) {
            LivingEntity target = this.m_5448_();
            if (target != null && target.m_6084_()) {
                // Arming happens only on a tick count that is a multiple of the cooldown in ticks,
                // and only while m_20096_() holds and the target is in range. Because of the
                // else-if, the leap never happens on the arming tick itself. With a 5-second
                // cooldown, arming is at tick 100, a telegraph at 110, and the leap plus a
                // telegraph at 120.
                if (!slamArmed && this.m_20096_() && this.f_19797_ % (MelvaVexConfig.DRAGON_SLAM_COOLDOWN_SECONDS.get() * 20) == 0 && this.m_20280_(target) <= MelvaVexConfig.DRAGON_SLAM_RANGE.get() * MelvaVexConfig.DRAGON_SLAM_RANGE.get()) {
                    slamArmed = true;
                    wasAirborne = false;
                    serverSlamTelegraph();
                } else if (slamArmed && !wasAirborne) {
                    if (this.f_19797_ % 10 == 0) serverSlamTelegraph();
                    if (this.f_19797_ % 20 == 0) {
                        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_());
                        Vec3 horizontal = new Vec3(dir.f_82479_, 0.0D, dir.f_82481_);
                        if (horizontal.m_82556_() > 0.01D) horizontal = horizontal.m_82541_();
                        this.m_20334_(horizontal.f_82479_ * 0.95D, 1.45D, horizontal.f_82481_ * 0.95D);
                        this.f_19812_ = true;
                        wasAirborne = true;
                    }
                } else if (slamArmed && wasAirborne && this.m_20096_()) {
                    slamArmed = false;
                    wasAirborne = false;
                    double radius = MelvaVexConfig.DRAGON_SLAM_RADIUS.get();
                    AABB area = this.m_20191_().m_82400_(radius);
                    for (Player nearby : this.m_9236_().m_45976_(Player.class, area)) {
                        double dist = nearby.m_20270_(this);
                        if (dist <= radius + 0.8D) {
                            nearby.m_6469_(this.m_269291_().m_269333_(this), MelvaVexConfig.DRAGON_SLAM_DAMAGE.get().floatValue());
                            Vec3 push = nearby.m_20182_().m_82546_(this.m_20182_());
                            if (push.m_82556_() > 0.01D) {
                                push = push.m_82541_();
                                nearby.m_20334_(push.f_82479_ * 1.8D, 0.9D, push.f_82481_ * 1.8D);
                                nearby.f_19864_ = true;
                            }
                        }
                    }
                    ServerLevel server = (ServerLevel) this.m_9236_();
                    for (int ring = 1; ring <= 3; ring++) {
                        // Three rings spread out to 1.3, 2.6 and 3.9 blocks on x and z.
                        server.m_8767_(ParticleTypes.f_123799_, this.m_20185_(), this.m_20186_() + 0.15D, this.m_20189_(), 35, ring * 1.3D, 0.08D, ring * 1.3D, 0.12D);
                        server.m_8767_(ParticleTypes.f_123760_, this.m_20185_(), this.m_20186_() + 0.20D, this.m_20189_(), 25, ring * 1.0D, 0.15D, ring * 1.0D, 0.25D);
                    }
                    server.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_() + 0.20D, this.m_20189_(), 1, 0, 0.0D, 0.0D, 0.0D);
                    server.m_5594_(null, this.m_20183_(), SoundEvents.f_11894_, SoundSource.HOSTILE, 1.0F, 0.8F);
                    server.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 0.3D, this.m_20189_(), 60, radius * 0.55D, 0.25D, radius * 0.55D, 0.08D);
                } else if (!this.m_20096_()) {
                    wasAirborne = true;
                }
            }
        }

        // Taking the square root of the random number spreads the 70 particles evenly over the
        // disc instead of bunching them at the centre. Damage uses a box pre-filter, then an exact
        // check of squared distance against radius squared.
        if (this.abilities.contains(Ability.FIRE_FIELD) && this.f_19797_ % (MelvaVexConfig.FIRE_FIELD_INTERVAL_SECONDS.get() * 20) == 0) {
            ServerLevel server = (ServerLevel) this.m_9236_();
            double radius = MelvaVexConfig.FIRE_FIELD_RADIUS.get();
            for (int i = 0; i < 70; i++) {
                double a = this.f_19796_.m_188500_() * Math.PI * 2.0D;
                double r = radius * Math.sqrt(this.f_19796_.m_188500_());
                server.m_8767_(ParticleTypes.f_123744_, this.m_20185_() + Math.cos(a) * r, this.m_20186_() + 0.08D, this.m_20189_() + Math.sin(a) * r, 1, 0.0D, 0.05D, 0.0D, 0.01D);
            }
            server.m_8767_(ParticleTypes.f_123756_, this.m_20185_(), this.m_20186_() + 0.15D, this.m_20189_(), 18, radius * 0.55D, 0.05D, radius * 0.55D, 0.01D);
            server.m_5594_(null, this.m_20183_(), SoundEvents.f_12032_, SoundSource.HOSTILE, 0.8F, 0.8F + this.f_19796_.m_188501_() * 0.3F);
            AABB area = this.m_20191_().m_82400_(radius);
            for (Player nearby : server.m_45976_(Player.class, area)) {
                if (nearby.m_20280_(this) <= radius * radius) {
                    nearby.m_20254_(3);
                    nearby.m_6469_(this.m_269291_().m_269333_(this), MelvaVexConfig.FIRE_FIELD_DAMAGE.get().floatValue());
                }
            }
        }

        // This also needs LIGHTNING_RODS on. One bolt spawns at every player inside the inflated
        // box, with no circular distance check, and a null bolt is skipped.
        if (this.abilities.contains(Ability.LIGHTNING_STRIKE) && MelvaVexConfig.LIGHTNING_RODS.get()
                && this.f_19797_ % (MelvaVexConfig.LIGHTNING_INTERVAL_SECONDS.get() * 20) == 0) {
            ServerLevel server = (ServerLevel) this.m_9236_();
            for (Player p : server.m_45976_(Player.class, this.m_20191_().m_82400_(MelvaVexConfig.LIGHTNING_RADIUS.get()))) {
                LightningBolt bolt = EntityType.f_20465_.m_20615_(server);
                if (bolt != null) {
                    bolt.m_6027_(p.m_20185_(), p.m_20186_(), p.m_20189_());
                    server.m_7967_(bolt);
                }
            }
            server.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_() + 0.8D, this.m_20189_(), 30, 1.0D, 0.8D, 1.0D, 0.15D);
            server.m_5594_(null, this.m_20183_(), SoundEvents.f_12090_, SoundSource.WEATHER, 0.8F, 1.0F);
        }

        if (this.f_19797_ % AURA_INTERVAL_TICKS == 0) {
            // Each of these runs once per 20-tick pulse. Regeneration adds 1 health per pulse only
            // while below maximum.
            if (this.abilities.contains(Ability.REGENERATES) && this.m_21223_() < this.m_21233_()) {
                this.m_5634_(1.0F);
            }
            if (this.abilities.contains(Ability.SLOWNESS_AURA)) {
                applySlownessAura();
            }

            if (this.abilities.contains(Ability.DAMAGE_AURA)) {
                applyDamageAura();
            }

            if (this.abilities.contains(Ability.HEALING_AURA)) {
                applyHealingAura();
            }

            if (this.abilities.contains(Ability.SPEED_BURST)) {
                // The 50-tick effect outlasts the 20-tick pulse, so it never lapses while the
                // ability is held; the slowness aura's 40 ticks works the same way.
                this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 50, 0, false, true));
            }
            if (this.abilities.contains(Ability.DAMAGE_AURA)) {
                ServerLevel server = (ServerLevel) this.m_9236_();
                server.m_8767_(ParticleTypes.f_123745_, this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(), 18, 2.6D, 0.7D, 2.6D, 0.03D);
                server.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(), 8, 2.0D, 0.5D, 2.0D, 0.02D);
            }
            // The progress is refreshed every pulse because regeneration and healing from others
            // change health without going through m_6469_.
            updateBossBarProgress();
        }

        if (this.abilities.contains(Ability.LASER_STRIKE) && this.f_19797_ % (MelvaVexConfig.LASER_COOLDOWN_SECONDS.get() * 20) == 0) {
            fireLaser();
        }

        if (this.abilities.contains(Ability.SUMMON_BOOKS) && this.f_19797_ % (MelvaVexConfig.BOOK_SUMMON_INTERVAL_SECONDS.get() * 20) == 0) {
            summonBooks();
        }
    }


    /**
     * Spectator and creative players are decided only by their config flags, in that order, and
     * skip the parent check. Every other target goes to the parent.
     */
    @Override
    public boolean m_6779_(LivingEntity target) {
        if (target instanceof Player player) {
            if (player.m_5833_()) return MelvaVexConfig.TARGET_SPECTATOR_PLAYERS.get();
            if (player.m_7500_()) return MelvaVexConfig.TARGET_CREATIVE_PLAYERS.get();
        }
        return super.m_6779_(target);
    }

    /**
     * This also demands a live, non-null player. It is used only by the final boss, which picks
     * its own target instead of relying on the target goals.
     */
    private boolean allowedPlayerTarget(Player player) {
        if (player == null || !player.m_6084_()) return false;
        if (player.m_5833_()) return MelvaVexConfig.TARGET_SPECTATOR_PLAYERS.get();
        if (player.m_7500_()) return MelvaVexConfig.TARGET_CREATIVE_PLAYERS.get();
        return true;
    }

    // 240-tick cycle: hover above the target (beam, light pillar, dive slam), then fight on the ground
    private void tickFinalBoss() {
        ServerLevel server = (ServerLevel) this.m_9236_();
        // The current target is kept if it is a permitted player. Otherwise the nearest permitted
        // player from the level's m_6907_ list is chosen, only if strictly closer than 48 blocks.
        // m_6710_ is called only when the choice changes.
        Player target = this.m_5448_() instanceof Player p && allowedPlayerTarget(p) ? p : null;
        if (target == null) {
            double best = 48.0D * 48.0D;
            for (Player p : server.m_6907_()) {
                if (!allowedPlayerTarget(p)) continue;
                double d = this.m_20280_(p);
                if (d < best) { best = d; target = p; }
            }
        }
        if (target != null && this.m_5448_() != target) this.m_6710_(target);

        // The phase comes from the entity's tick count, so where a newly made boss starts in the
        // cycle depends on its age. The air part runs: beam 20 to 36, pillar 70 to 85, dive and
        // slam 115 to 140. The ground part runs 180 to 239.
        int phase = this.f_19797_ % 240;
        if (phase < 180) {
            finalBossGroundPhase = false;
            // From tick 117 to 139 the dive started on 116 falls freely until the slam on 140.
            boolean diving = phase > 116 && phase < 140;
            this.m_20242_(!diving);
            if (target != null && !diving) {
                // The hover point is 6 blocks above the target, and the motion given to m_20256_
                // is 8% of the remaining offset each tick. It eases in: 10 blocks away gives 0.8
                // per tick, and it shrinks as the boss closes.
                Vec3 desired = target.m_20182_().m_82520_(0.0D, 6.0D, 0.0D);
                Vec3 delta = desired.m_82546_(this.m_20182_());
                this.m_20256_(delta.m_82490_(0.08D));
                this.f_19812_ = true;
            }
        } else if (!finalBossGroundPhase) {
            finalBossGroundPhase = true;
            this.m_20242_(false);
            server.m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(), 8, 0.5D, 0.5D, 0.5D, 0.05D);
            server.m_5594_(null, this.m_20183_(), SoundEvents.f_12312_, SoundSource.HOSTILE, 1.0F, 0.65F);
        }

        if (phase == 20 && target != null) {
            server.m_8767_(ParticleTypes.f_175830_, target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), 50, 0.8D, 0.5D, 0.8D, 0.08D);
            server.m_5594_(null, this.m_20183_(), SoundEvents.f_11739_, SoundSource.HOSTILE, 1.0F, 0.5F);
        }
        if (phase >= 20 && phase <= 35 && target != null) {
            // The beam is redrawn every tick from 20 to 35 to wherever the target currently is,
            // and the shot at 36 aims at its position on that tick.
            drawBossBeam(target.m_20182_().m_82520_(0.0D, 0.9D, 0.0D), false);
        }
        if (phase == 36 && target != null) {
            fireBossLaserAt(target.m_20182_().m_82520_(0.0D, 0.9D, 0.0D));
        }

        if (phase == 70 && target != null) {
            server.m_8767_(ParticleTypes.f_123810_, target.m_20185_(), target.m_20186_() + 0.2D, target.m_20189_(), 70, 1.4D, 0.10D, 1.4D, 0.02D);
            server.m_5594_(null, target.m_20183_(), SoundEvents.f_11739_, SoundSource.HOSTILE, 0.8F, 1.4F);
        }
        if (phase >= 70 && phase <= 84 && target != null) {
            server.m_8767_(ParticleTypes.f_123810_, target.m_20185_(), target.m_20186_() + 1.0D, target.m_20189_(), 8, 0.8D, 2.5D, 0.8D, 0.02D);
        }
        if (phase == 85 && target != null) {
            // The pillar lands at the target's position at phase 85, not where the warning column
            // started; the column at 70 to 84 also follows the target each tick.
            fireLightPillar(target.m_20182_());
        }

        if (phase == 115 && target != null) {
            finalBossSlamTarget = target.m_20182_();
            drawSlamMarker(finalBossSlamTarget, 18);
            server.m_5594_(null, target.m_20183_(), SoundEvents.f_11894_, SoundSource.HOSTILE, 1.0F, 0.65F);
        }
        // This covers phases 115 to 139 and runs without a target, so the ring stays at the stored
        // point. Phase 115 draws both rings, 30 points in all.
        if ((phase == 115 || (phase > 115 && phase < 140))) {
            drawSlamMarker(finalBossSlamTarget, 12);
        }
        if (phase == 116) {
            this.m_20242_(false);
            Vec3 dive = finalBossSlamTarget.m_82546_(this.m_20182_());
            Vec3 h = new Vec3(dive.f_82479_, 0.0D, dive.f_82481_);
            if (h.m_82556_() > 0.01D) h = h.m_82541_();
            // The dive is 1.10 along the horizontal unit direction toward the slam point and -1.0
            // downward. It runs even without a target.
            this.m_20334_(h.f_82479_ * 1.10D, -1.0D, h.f_82481_ * 1.10D);
        }
        if (phase == 140) {
            this.m_20242_(true);
            // The slam damages around the stored point, not around where the boss actually ended
            // up.
            finalBossSlam();
        }
        if (phase == 180) {
            server.m_8767_(ParticleTypes.f_123809_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 45, 1.5D, 0.8D, 1.5D, 0.20D);
        }
    }

    /**
     * Two points per block, rounded up, with both ends included. A 10-block beam gives 20 steps
     * and 21 points.
     */
    private void drawBossBeam(Vec3 target, boolean impact) {
        ServerLevel server = (ServerLevel) this.m_9236_();
        Vec3 start = this.m_20182_().m_82520_(0.0D, this.m_20206_() * 0.5D, 0.0D);
        Vec3 d = target.m_82546_(start);
        int steps = Math.max(1, Mth.m_14167_((float) (d.m_82553_() * 2.0D)));
        for (int i = 0; i <= steps; i++) {
            Vec3 p = start.m_82549_(d.m_82490_(i / (double) steps));
            server.m_8767_(impact ? ParticleTypes.f_123744_ : ParticleTypes.f_175830_, p.f_82479_, p.f_82480_, p.f_82481_, 3, 0.06D, 0.06D, 0.06D, 0.02D);
        }
    }

    private void fireBossLaserAt(Vec3 target) {
        ServerLevel server = (ServerLevel) this.m_9236_();
        drawBossBeam(target, true);
        server.m_8767_(ParticleTypes.f_123747_, target.f_82479_, target.f_82480_, target.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        server.m_5594_(null, this.m_20183_(), SoundEvents.f_12032_, SoundSource.HOSTILE, 1.2F, 1.4F);
        // The box is 1.6 wide and 2 tall, centred on the given point. Any player inside is hit,
        // not only the target.
        AABB hitBox = new AABB(target.f_82479_ - 0.8D, target.f_82480_ - 1.0D, target.f_82481_ - 0.8D, target.f_82479_ + 0.8D, target.f_82480_ + 1.0D, target.f_82481_ + 0.8D);
        for (Player p : server.m_45976_(Player.class, hitBox)) {
            p.m_6469_(this.m_269291_().m_269333_(this), MelvaVexConfig.FINAL_BOSS_LASER_DAMAGE.get().floatValue());
        }
    }

    /**
     * 25 layers at 0.25 spacing draw a column from the base up to 6 blocks. The damage box is 3.2
     * wide and runs 4 blocks up from the target's feet.
     */
    private void fireLightPillar(Vec3 target) {
        ServerLevel server = (ServerLevel) this.m_9236_();
        for (int i = 0; i < 25; i++) {
            double y = target.f_82480_ + i * 0.25D;
            server.m_8767_(ParticleTypes.f_123810_, target.f_82479_, y, target.f_82481_, 4, 0.20D, 0.05D, 0.20D, 0.01D);
        }
        server.m_8767_(ParticleTypes.f_123747_, target.f_82479_, target.f_82480_ + 3.0D, target.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        server.m_5594_(null, BlockPos.m_274446_(target), SoundEvents.f_12090_, SoundSource.HOSTILE, 0.8F, 1.6F);
        for (Player p : server.m_45976_(Player.class, new AABB(target.f_82479_ - 1.6D, target.f_82480_, target.f_82481_ - 1.6D, target.f_82479_ + 1.6D, target.f_82480_ + 4.0D, target.f_82481_ + 1.6D))) {
            p.m_6469_(this.m_269291_().m_269333_(this), MelvaVexConfig.FINAL_BOSS_PILLAR_DAMAGE.get().floatValue());
        }
    }

    /**
     * Draws count evenly spaced points on a ring of radius 3, matching the horizontal reach of
     * finalBossSlam.
     */
    private void drawSlamMarker(Vec3 target, int count) {
        ServerLevel server = (ServerLevel) this.m_9236_();
        for (int i = 0; i < count; i++) {
            double a = i * Math.PI * 2.0D / count;
            double r = 3.0D;
            server.m_8767_(ParticleTypes.f_123799_, target.f_82479_ + Math.cos(a) * r, target.f_82480_ + 0.1D, target.f_82481_ + Math.sin(a) * r, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * Players in a box 6 blocks wide, reaching from 1 below to 2 above the slam point, are
     * filtered by horizontal distance only: the check uses each player's own y. Those within 3
     * blocks are pushed 1.8 outward and 1.0 up. A player exactly at the point is pushed along +x.
     */
    private void finalBossSlam() {
        ServerLevel server = (ServerLevel) this.m_9236_();
        double radius = 3.0D;
        for (int i = 0; i < 90; i++) {
            double a = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            double r = radius * Math.sqrt(this.f_19796_.m_188500_());
            server.m_8767_(ParticleTypes.f_123796_, finalBossSlamTarget.f_82479_ + Math.cos(a) * r, finalBossSlamTarget.f_82480_ + 0.15D, finalBossSlamTarget.f_82481_ + Math.sin(a) * r, 1, 0.0D, 0.08D, 0.0D, 0.03D);
        }
        server.m_8767_(ParticleTypes.f_123812_, finalBossSlamTarget.f_82479_, finalBossSlamTarget.f_82480_ + 0.2D, finalBossSlamTarget.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        server.m_5594_(null, BlockPos.m_274446_(finalBossSlamTarget), SoundEvents.f_12032_, SoundSource.HOSTILE, 1.0F, 0.75F);
        AABB area = new AABB(finalBossSlamTarget.f_82479_ - radius, finalBossSlamTarget.f_82480_ - 1.0D, finalBossSlamTarget.f_82481_ - radius, finalBossSlamTarget.f_82479_ + radius, finalBossSlamTarget.f_82480_ + 2.0D, finalBossSlamTarget.f_82481_ + radius);
        for (Player p : server.m_45976_(Player.class, area)) {
            if (p.m_20275_(finalBossSlamTarget.f_82479_, p.m_20186_(), finalBossSlamTarget.f_82481_) <= radius * radius) {
                p.m_6469_(this.m_269291_().m_269333_(this), MelvaVexConfig.FINAL_BOSS_SLAM_DAMAGE.get().floatValue());
                Vec3 away = p.m_20182_().m_82546_(finalBossSlamTarget);
                if (away.m_82556_() < 0.01D) away = new Vec3(1.0D, 0.0D, 0.0D);
                away = away.m_82541_();
                p.m_20334_(away.f_82479_ * 1.80D, 1.0D, away.f_82481_ * 1.80D);
                p.f_19864_ = true;
            }
        }
    }

    /**
     * Draws 48 evenly spaced angles, each at a random radius between 55% and 100% of the slam
     * radius; a radius of 4 gives points between 2.2 and 4.0 blocks out. It quietly does nothing
     * outside a ServerLevel.
     */
    private void serverSlamTelegraph() {
        if (!(this.m_9236_() instanceof ServerLevel server)) return;
        double radius = MelvaVexConfig.DRAGON_SLAM_RADIUS.get();
        for (int i = 0; i < 48; i++) {
            double a = Math.PI * 2.0D * i / 48.0D;
            double r = radius * (0.55D + 0.45D * this.f_19796_.m_188500_());
            server.m_8767_(ParticleTypes.f_123799_, this.m_20185_() + Math.cos(a) * r, this.m_20186_() + 0.08D, this.m_20189_() + Math.sin(a) * r, 1, 0.0D, 0.03D, 0.0D, 0.0D);
        }
        server.m_8767_(ParticleTypes.f_123797_, this.m_20185_(), this.m_20186_() + 1.2D, this.m_20189_(), 12, 0.4D, 0.4D, 0.4D, 0.05D);
    }

    /**
     * The arrow is owned by this mob and starts at 65% of its height. It is aimed straight at 45%
     * of the target's height with an inaccuracy of 1.0. Crossbows shoot faster, 2.6 against 2.2,
     * and pass 7.0 instead of 6.0 to m_36781_.
     */
    private void fireRangedWeapon(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel server)) return;
        Arrow arrow = new Arrow(EntityType.f_20548_, server);
        arrow.m_5602_(this);
        arrow.m_6034_(this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.65D, this.m_20189_());
        Vec3 aim = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.45D, 0.0D).m_82546_(arrow.m_20182_());
        double speed = this.getRepresentedItem().m_41720_() instanceof CrossbowItem ? 2.6D : 2.2D;
        arrow.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, (float) speed, 1.0F);
        arrow.m_36781_(this.getRepresentedItem().m_41720_() instanceof CrossbowItem ? 7.0D : 6.0D);
        server.m_7967_(arrow);
        server.m_8767_(ParticleTypes.f_123797_, arrow.m_20185_(), arrow.m_20186_(), arrow.m_20189_(), 8, 0.08D, 0.08D, 0.08D, 0.05D);
    }

    /**
     * The target is the closest player in the inflated box that is also strictly within 32 blocks,
     * so players in the box corners are skipped. The particle line is visual only; damage and
     * m_20254_(3) are applied straight to that player. If no player qualifies, nothing is drawn.
     */
    private void fireLaser() {
        ServerLevel server = (ServerLevel) this.m_9236_();
        Player target = null;
        double best = 32.0D * 32.0D;
        for (Player p : server.m_45976_(Player.class, this.m_20191_().m_82400_(32.0D))) {
            double d = this.m_20280_(p);
            if (d < best) {
                best = d;
                target = p;
            }
        }
        if (target == null) return;

        Vec3 start = this.m_20182_().m_82520_(0.0D, this.m_20206_() * 0.55D, 0.0D);
        Vec3 end = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.55D, 0.0D);
        Vec3 delta = end.m_82546_(start);
        // Three points per block, rounded up, with at least one step.
        int steps = Math.max(1, Mth.m_14167_((float) (delta.m_82553_() * 3.0D)));
        for (int i = 0; i <= steps; i++) {
            double t = i / (double) steps;
            Vec3 point = start.m_82549_(delta.m_82490_(t));
            server.m_8767_(ParticleTypes.f_175830_, point.f_82479_, point.f_82480_, point.f_82481_, 10, 0.10D, 0.10D, 0.10D, 0.04D);
            server.m_8767_(ParticleTypes.f_123810_, point.f_82479_, point.f_82480_, point.f_82481_, 6, 0.05D, 0.05D, 0.05D, 0.04D);
            server.m_8767_(ParticleTypes.f_123745_, point.f_82479_, point.f_82480_, point.f_82481_, 5, 0.07D, 0.07D, 0.07D, 0.02D);
            if (i % 2 == 0) server.m_8767_(ParticleTypes.f_123747_, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        server.m_5594_(null, this.m_20183_(), SoundEvents.f_11739_, SoundSource.HOSTILE, 1.2F, 0.55F);
        target.m_6469_(this.m_269291_().m_269333_(this), MelvaVexConfig.LASER_DAMAGE.get().floatValue());
        target.m_20254_(3);
        server.m_8767_(ParticleTypes.f_123747_, end.f_82479_, end.f_82480_, end.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
    }

    private void summonBooks() {
        ServerLevel server = (ServerLevel) this.m_9236_();
        AABB area = this.m_20191_().m_82400_(12.0D);
        int existing = 0;
        for (LivingBlockEntity mob : server.m_45976_(LivingBlockEntity.class, area)) {
            // Every other living book counts toward the cap, whether or not NO_DROP_SUMMONS
            // flagged it.
            if (mob != this && mob.getRepresentedItem().m_150930_(Items.f_42690_)) existing++;
        }
        int cap = MelvaVexConfig.MAX_SUMMONED_BOOKS.get();
        // At most two spawn per call, and only while below the cap. With a cap of 4 and 3
        // existing, one spawns; with 5 existing, the max with 0 gives none.
        int toSpawn = Math.min(2, Math.max(0, cap - existing));

        // Summons inherit the current target if it is a player, otherwise the nearest player
        // within 16 blocks via m_45930_; they may also get no target.
        Player target = this.m_5448_() instanceof Player p ? p : server.m_45930_(this, 16.0D);
        for (int i = 0; i < toSpawn; i++) {
            LivingBlockEntity book = new LivingBlockEntity(ModEntities.LIVING_BLOCK.get(), server);
            // The summons are spread evenly around a 1.4-block circle, with up to 0.4 radians of
            // random offset.
            double angle = (Math.PI * 2.0D * i / Math.max(1, toSpawn)) + this.f_19796_.m_188500_() * 0.4D;
            book.m_7678_(this.m_20185_() + Math.cos(angle) * 1.4D, this.m_20186_() + 0.6D, this.m_20189_() + Math.sin(angle) * 1.4D, 0.0F, 0.0F);
            // The item goes through setRepresentedItem before spawning, so each summon enters the
            // world with its full stats, name and abilities.
            book.setRepresentedItem(new ItemStack(Items.f_42690_));
            if (MelvaVexConfig.NO_DROP_SUMMONS.get()) book.setNoCustomDrop();
            book.m_21530_();
            if (target != null) book.m_6710_(target);
            server.m_7967_(book);
        }
        if (toSpawn > 0) {
            server.m_8767_(ParticleTypes.f_123809_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 25, 1.0D, 0.6D, 1.0D, 0.30D);
            server.m_5594_(null, this.m_20183_(), SoundEvents.f_11887_, SoundSource.BLOCKS, 0.9F, 1.0F);
        }
    }

    /**
     * Deals a flat 2.0 per pulse to every player in the box inflated by 3, with no circular
     * distance check.
     */
    private void applyDamageAura() {
        AABB area = this.m_20191_().m_82400_(3.0D);
        for (Player nearby : this.m_9236_().m_45976_(Player.class, area)) {
            nearby.m_6469_(this.m_269291_().m_269333_(this), 2.0F);
        }
    }

    private void applySlownessAura() {
        AABB area = this.m_20191_().m_82400_(AURA_RADIUS);
        for (Player nearby : this.m_9236_().m_45976_(Player.class, area)) {
            nearby.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 0, false, true));
        }
    }

    /**
     * Heals every other live LivingBlockEntity in range by 2.0 per pulse, whatever its item, but
     * only when it is below maximum. The caster itself is excluded.
     */
    private void applyHealingAura() {
        AABB area = this.m_20191_().m_82400_(4.0D);
        for (LivingBlockEntity nearby : this.m_9236_().m_45976_(LivingBlockEntity.class, area)) {
            if (nearby != this && nearby.m_6084_() && nearby.m_21223_() < nearby.m_21233_()) nearby.m_5634_(2.0F);
        }
    }

    /**
     * Only block items make a sound. Volume is floored at 0.1, and pitch is the block's own pitch
     * times a random 0.95 to 1.05.
     */
    private void playRepresentedBlockHitSound() {
        ItemStack stack = this.getRepresentedItem();
        if (!(stack.m_41720_() instanceof BlockItem blockItem)) return;
        BlockState state = blockItem.m_40614_().m_49966_();
        SoundType sound = state.m_60827_();
        if (sound == null) return;
        float volume = Math.max(0.1F, sound.m_56773_());
        float pitch = sound.m_56774_() * (0.95F + this.f_19796_.m_188501_() * 0.10F);
        this.m_9236_().m_5594_(null, this.m_20183_(), sound.m_56778_(), SoundSource.BLOCKS, volume, pitch);
    }

    /**
     * Shows the ratio of m_21223_ to m_21233_, clamped to 0 to 1. It does nothing while the bar is
     * inactive.
     */
    private void updateBossBarProgress() {
        if (!this.bossBarActive) return;
        float progress = Mth.m_14036_(this.m_21223_() / this.m_21233_(), 0.0F, 1.0F);
        this.bossBar.m_142711_(progress);
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        // The explosion happens before the parent's death handling, on the server only, at power
        // 1.6 without fire. With ExplosionInteraction.NONE, no blocks are broken.
        if (this.abilities.contains(Ability.EXPLODES_ON_DEATH) && this.m_9236_() instanceof ServerLevel) {
            this.m_9236_().m_255391_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1.6F, false, Level.ExplosionInteraction.NONE);
        }
        super.m_6667_(damageSource);
    }

    /**
     * Before any attack, this returns a large positive number because of the initial value
     * registered in m_8097_.
     */
    public int ticksSinceLastAttack() {
        return this.f_19797_ - this.f_19804_.m_135370_(DATA_ATTACK_TICK);
    }

    /**
     * Returns 0 unless m_21224_() holds; otherwise it is (f_20919_ + partialTicks) / 20, clamped.
     * At 10 ticks plus 0.5 this gives 0.525, and it reaches 1 at 20.
     */
    public float getDeathProgress(float partialTicks) {
        if (!this.m_21224_()) return 0.0F;
        return Mth.m_14036_((this.f_20919_ + partialTicks) / 20.0F, 0.0F, 1.0F);
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // Only players added while the bar is active get it; this call and the one in m_6452_ both
        // check the flag.
        if (this.bossBarActive) this.bossBar.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        if (this.bossBarActive) this.bossBar.m_6539_(player);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // The bar is cleared before the parent removal runs, whatever the removal reason.
        this.bossBar.m_7706_();
        super.m_142687_(reason);
    }

    @Override
    protected boolean m_8028_() {
        return true;
    }
}
