// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): players (inventory, attacking, game-mode queries).
package net.minecraft.world.entity.player;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    private boolean shiftKeyDown;
    private ItemStack lastMainHand = ItemStack.f_41583_;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D);
    }

    public Inventory getInventory() { return inventory; }

    public abstract boolean m_7500_();

    public abstract boolean m_5833_();

    @Override
    public boolean canBeSeenAsEnemy() { return !m_7500_() && !m_5833_() && super.canBeSeenAsEnemy(); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }

    // unit view vector from the rotations (yaw 0 looks along +Z, pitch 90 looks down)
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(getXRot()), yaw = Math.toRadians(-getYRot());
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * The game lowers this to 1.27 while crouching; here it stays 1.62.
     */
    public double getEyeY() { return getY() + 1.62D; }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : slot == EquipmentSlot.OFFHAND ? inventory.offhand : ItemStack.f_41583_;
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.items.set(inventory.selected, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.offhand = stack;
    }

    /**
     * Creative and spectator players take no damage of any kind here, whereas the game still lets
     * out-of-world damage through.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) { return !m_7500_() && !m_5833_() && super.m_6469_(source, amount); }

    @Override
    public void tick() {
        updateHeldModifiers();
        super.tick();
    }

    // the main-hand item's attribute modifiers apply while it is held
    private void updateHeldModifiers() {
        ItemStack hand = m_21205_();
        if (hand == lastMainHand) return;
        lastMainHand.m_41638_(EquipmentSlot.MAINHAND).forEach((a, m) -> {
            if (m_21051_(a) != null) m_21051_(a).removeModifier(m.id());
        });
        hand.m_41638_(EquipmentSlot.MAINHAND).forEach((a, m) -> {
            if (m_21051_(a) != null) m_21051_(a).addTransientModifier(m);
        });
        lastMainHand = hand;
    }

    // host action: a melee hit as the game's attack, after AttackEntityEvent
    public void attack(Entity target) {
        // Unlike the game's attack, there is no cooldown scaling, critical hit, sweep, enchantment
        // bonus or knockback; damage is the attack damage attribute as is.
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        updateHeldModifiers();
        target.m_6469_(m_269291_().playerAttack(this), (float) getAttributeValue(Attributes.f_22281_));
    }
}
