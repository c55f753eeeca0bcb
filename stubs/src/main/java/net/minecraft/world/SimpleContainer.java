// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a plain fixed-size container.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Fixed slot list whose setItem skips the game's stack-size cap and change notice.
 */
public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items = NonNullList.create();

    public SimpleContainer(int size) { for (int i = 0; i < size; i++) items.add(ItemStack.f_41583_); }

    @Override
    public int getContainerSize() { return items.size(); }

    @Override
    public ItemStack getItem(int slot) { return items.get(slot); }

    @Override
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    @Override
    public boolean stillValid(Player player) { return true; }
}
