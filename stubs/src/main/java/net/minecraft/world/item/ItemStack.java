// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a stack of items with count, damage and tag.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import java.util.Objects;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    public static final ItemStack f_41583_ = EMPTY;
    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public boolean isEmpty() { return m_41619_(); }
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }
    public boolean m_150930_(Item item) { return m_41720_() == item; }
    public boolean is(Item item) { return m_150930_(item); }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public int getCount() { return m_41613_(); }
    public void m_41764_(int count) { this.count = count; }
    public void grow(int amount) { m_41764_(count + amount); }
    public void shrink(int amount) { grow(-amount); }
    public int m_41741_() { return m_41720_().getMaxStackSize(); }

    public ItemStack m_41777_() {
        if (m_41619_()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public ItemStack m_255036_(int count) {
        ItemStack copy = m_41777_();
        if (!copy.m_41619_()) copy.m_41764_(count);
        return copy;
    }

    public ItemStack copyWithCount(int count) { return m_255036_(count); }
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag); }
    public Rarity m_41791_() { return m_41720_().getRarity(); }
    public Component m_41786_() { return m_41720_().getName(this); }
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) { return m_41720_().getDefaultAttributeModifiers(slot); }

    // ---- tag

    @Nullable
    public CompoundTag getTag() { return tag; }

    public CompoundTag getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    // ---- durability (kept in the tag as "Damage", as the game does)

    public int getDamageValue() { return tag == null ? 0 : tag.getInt("Damage"); }
    public int getMaxDamage() { return m_41720_().getMaxDamage(); }

    // wears the stack by amount; at its max damage it breaks (onBroken runs, the stack empties)
    public <T extends LivingEntity> void hurtAndBreak(int amount, T entity, Consumer<T> onBroken) {
        // The game also skips client-side calls and stacks tagged Unbreakable, applies the
        // Unbreaking chance and awards the item-broken stat; this stub does none of these.
        if (getMaxDamage() <= 0 || entity instanceof Player p && p.m_7500_()) return;
        int damage = getDamageValue() + amount;
        getOrCreateTag().m_128405_("Damage", damage);
        if (damage >= getMaxDamage()) {
            onBroken.accept(entity);
            shrink(1);
            tag.m_128405_("Damage", 0);
        }
    }

    // ---- use (host action: the player uses the stack in that hand)

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = m_41720_().use(level, player, hand);
        // The game's ItemStack.use only returns the item's result and leaves putting it in the
        // hand to its caller; this stub stores it here.
        if (result.getObject() != player.getItemInHand(hand)) player.setItemInHand(hand, result.getObject());
        return result;
    }

    // ---- saving

    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.putString("id", id == null ? "minecraft:air" : id.toString());
        // The game writes Count as a byte; this stub writes an int.
        out.m_128405_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.getString("id")));
        if (item == null || item == Items.AIR) return EMPTY;
        ItemStack stack = new ItemStack(item, in.getInt("Count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").m_6426_();
        return stack;
    }

    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
