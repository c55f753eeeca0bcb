// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a dropped item stack (age, pickup by players).
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    public int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.item = stack;
        this.pickupDelay = 10;
        m_20334_(f_19796_.m_188500_() * 0.2D - 0.1D, 0.2D, f_19796_.m_188500_() * 0.2D - 0.1D);
    }

    public ItemStack m_32055_() { return item; }
    public ItemStack getItem() { return m_32055_(); }
    public int m_32059_() { return age; }
    public int getAge() { return m_32059_(); }

    // ages, despawns after 6000 ticks, and is picked up by a touching player (EntityItemPickupEvent first)
    @Override
    public void tick() {
        super.tick();
        if (m_9236_().f_46443_ || isRemoved()) return;
        if (++age >= 6000 || item.m_41619_()) {
            discard();
            return;
        }
        // Unlike the game, 32767 is not treated as a never-ending delay here; it counts down like
        // any other value.
        if (pickupDelay > 0) {
            pickupDelay--;
            return;
        }
        for (Player player : m_9236_().m_45976_(Player.class, m_20191_().m_82400_(1.0D))) {
            if (!player.m_6084_() || player.m_5833_() || MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, this))) continue;
            player.getInventory().add(item);
            if (item.m_41619_()) {
                discard();
                return;
            }
        }
    }

    /**
     * Only Item and Age are written, unlike the game, which also saves PickupDelay, Health and the
     * owner.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
        tag.m_128405_("Age", age);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        item = ItemStack.m_41712_(tag.m_128469_("Item"));
        age = tag.getInt("Age");
    }
}
