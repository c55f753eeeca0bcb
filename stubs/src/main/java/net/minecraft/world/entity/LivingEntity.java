// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): living entities (attributes, health, hurt/death, effects, held items).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

/**
 * Health, hurt, death after 20 ticks, effect timers and shield blocking, in reduced form.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private float health;
    private boolean dead;
    public int f_20919_;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp, lastHurtByPlayerTime;
    private ItemStack useItem = ItemStack.f_41583_;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier((EntityType<? extends LivingEntity>) getType()).createInstances();
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20.0D).m_22268_(Attributes.f_22278_, 0.0D)
                .m_22268_(Attributes.f_22279_, 0.7D).m_22268_(Attributes.f_22284_, 0.0D);
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = m_21051_(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.getValue();
    }

    // ---- health

    public float m_21223_() { return health; }
    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); }
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(m_21233_(), health)); }
    public void m_5634_(float amount) { if (health > 0.0F) m_21153_(health + amount); }
    public boolean m_21224_() { return health <= 0.0F; }

    @Override
    public boolean m_6084_() { return !isRemoved() && health > 0.0F; }

    public boolean m_6779_(LivingEntity target) {
        return !(target instanceof Player && m_9236_().m_46791_() == Difficulty.PEACEFUL) && target.canBeSeenAsEnemy();
    }

    public boolean canBeSeenAsEnemy() { return m_6084_(); }

    @Nullable
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    // ---- hurt and death

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || isRemoved() || m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (isDamageSourceBlocked(source)) return false;
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living) {
            lastHurtByMob = living;
            lastHurtByMobTimestamp = f_19797_;
        }
        if (attacker instanceof Player) lastHurtByPlayerTime = 100;
        // Takes the full amount with no armor or effect reduction and no short immunity after a
        // hit, unlike the game.
        m_21153_(health - amount);
        if (attacker != null) knockback(0.4D, attacker.getX() - getX(), attacker.getZ() - getZ());
        if (m_21224_()) m_6667_(source);
        return true;
    }

    public void knockback(double strength, double dx, double dz) {
        strength *= 1.0D - getAttributeValue(Attributes.f_22278_);
        Vec3 dir = new Vec3(dx, 0.0D, dz);
        if (strength <= 0.0D || dir.m_82556_() < 1.0E-5D) return;
        dir = dir.m_82541_().m_82490_(strength);
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ / 2.0D - dir.f_82479_, m_20096_() ? Math.min(0.4D, v.f_82480_ / 2.0D + strength) : v.f_82480_, v.f_82481_ / 2.0D - dir.f_82481_);
    }

    public void m_6667_(DamageSource source) {
        if (isRemoved() || dead) return;
        dead = true;
        // No Forge death event is posted and only the custom-drop hook runs, with looting always
        // 0; the game also drops loot-table and equipment items.
        if (!m_9236_().f_46443_) m_7472_(source, 0, lastHurtByPlayerTime > 0);
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { }

    public int m_213860_() { return 0; }

    @Override
    public Pose getPose() { return m_21224_() ? Pose.DYING : Pose.STANDING; }

    @Override
    public void tick() {
        baseTick();
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        // Effects only count down; the game also applies each one's per-tick action, such as
        // poison damage.
        activeEffects.values().removeIf(e -> !e.tick());
        if (m_21224_() && ++f_20919_ >= 20 && !m_9236_().f_46443_) m_142687_(RemovalReason.KILLED);
        m_8107_();
    }

    public void m_8107_() {
        if (!m_21224_() && !m_9236_().f_46443_) serverAiStep();
        travel();
    }

    protected void serverAiStep() { }

    // ---- effects

    public boolean m_7292_(MobEffectInstance effect) {
        // Replaces any same-kind effect outright and posts no Forge event; the game merges with
        // the existing one.
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(MobEffect effect) { return activeEffects.containsKey(effect); }

    @Nullable
    public MobEffectInstance getEffect(MobEffect effect) { return activeEffects.get(effect); }

    // ---- held items and shield use

    public ItemStack getItemBySlot(EquipmentSlot slot) { return ItemStack.f_41583_; }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { }

    public ItemStack m_21205_() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public void startUsingItem(InteractionHand hand) { useItem = getItemInHand(hand); }
    public void stopUsingItem() { useItem = ItemStack.f_41583_; }
    /**
     * True as soon as a shield is in use; the game first needs a few ticks of use.
     */
    public boolean isBlocking() { return useItem.m_41720_() instanceof ShieldItem; }

    // a raised shield stops hits whose direct source stands in front of the facing, unless the damage bypasses shields
    public boolean isDamageSourceBlocked(DamageSource source) {
        Entity from = source.m_7640_();
        if (!isBlocking() || from == null || source.is(DamageTypeTags.BYPASSES_SHIELD)) return false;
        double yaw = Math.toRadians(getYRot());
        return (from.getX() - getX()) * -Math.sin(yaw) + (from.getZ() - getZ()) * Math.cos(yaw) > 0.0D;
    }

    // ---- saving

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128347_("Health", health);
        tag.m_128405_("DeathTime", f_20919_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) m_21153_((float) tag.m_128459_("Health"));
        f_20919_ = tag.getInt("DeathTime");
    }
}
