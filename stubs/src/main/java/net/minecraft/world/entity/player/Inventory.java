// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a player's 36 slots, selected hotbar slot and offhand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike the game's inventory, which also holds four armor slots and so reports 41 slots, this one
 * has only the 36 main slots, with the offhand as a field outside the container indexes.
 */
public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.create();
    public ItemStack offhand = ItemStack.f_41583_;
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
        for (int i = 0; i < 36; i++) items.add(ItemStack.f_41583_);
    }

    public ItemStack getSelected() { return items.get(selected); }

    // merges into matching stacks first, then empty slots; true when the whole stack fit
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
                ItemStack here = items.get(i);
                if (pass == 0 && !here.m_41619_() && ItemStack.isSameItemSameTags(here, stack)) {
                    int moved = Math.min(stack.m_41613_(), here.m_41741_() - here.m_41613_());
                    here.grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && here.m_41619_()) {
                    items.set(i, stack.m_41777_());
                    stack.m_41764_(0);
                }
            }
        }
        return stack.m_41619_();
    }

    @Override
    public int getContainerSize() { return items.size(); }

    @Override
    public ItemStack getItem(int slot) { return items.get(slot); }

    @Override
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    @Override
    public boolean stillValid(Player player) { return player == this.player && player.m_6084_(); }
}
