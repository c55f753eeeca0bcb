// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): something holding item stacks in numbered slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    boolean stillValid(Player player);

    default void setChanged() { }

    default int getMaxStackSize() { return 64; }
}
