// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): boats with a wood type; enough hits break them into their item.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Boat extends Entity {
    public enum Type {
        OAK, SPRUCE, BIRCH, JUNGLE, ACACIA, CHERRY, DARK_OAK, MANGROVE, BAMBOO;

        public Item item() {
            return switch (this) {
                case OAK -> Items.OAK_BOAT;
                case SPRUCE -> Items.SPRUCE_BOAT;
                case BIRCH -> Items.BIRCH_BOAT;
                case JUNGLE -> Items.JUNGLE_BOAT;
                case ACACIA -> Items.ACACIA_BOAT;
                case CHERRY -> Items.CHERRY_BOAT;
                case DARK_OAK -> Items.DARK_OAK_BOAT;
                case MANGROVE -> Items.MANGROVE_BOAT;
                case BAMBOO -> Items.BAMBOO_RAFT;
            };
        }
    }

    private Type type = Type.OAK;
    private float damage;

    public Boat(EntityType<? extends Boat> type, Level level) { super(type, level); }
    public Type getVariant() { return type; }
    public void setVariant(Type type) { this.type = type; }

    // each hit adds 10x its damage; past 40 it breaks (a creative player breaks it at once, with no drop)
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || isRemoved()) return false;
        damage += amount * 10.0F;
        boolean creative = source.getEntity() instanceof Player p && p.m_7500_();
        if (creative || damage > 40.0F) {
            if (!creative) m_19983_(new ItemStack(type.item()));
            discard();
        }
        return true;
    }
}
