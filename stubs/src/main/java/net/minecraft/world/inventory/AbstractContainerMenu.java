// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a menu: slots over containers, the carried stack, clicks and shift-moves.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    @Nullable
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { this.carried = stack; }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    // the carried stack goes back to the player's inventory
    public void removed(Player player) {
        // The game does this only on the server, and drops the stack instead if the player is dead
        // or disconnected; this stub always hands it to the inventory.
        if (!carried.m_41619_()) player.getInventory().add(carried);
        carried = ItemStack.f_41583_;
    }

    // PICKUP: left takes or places all, right takes half or places one, different items swap; QUICK_MOVE: shift-click
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // An out-of-range id does nothing here. In the game, a PICKUP with slot id -999 drops the
        // carried stack outside the menu.
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            quickMoveStack(player, slotId);
            return;
        }
        ItemStack here = slot.getItem();
        if (carried.m_41619_()) {
            if (here.m_41619_()) return;
            int take = button == 0 ? here.m_41613_() : (here.m_41613_() + 1) / 2;
            carried = here.m_255036_(take);
            here.shrink(take);
            slot.set(here.m_41619_() ? ItemStack.f_41583_ : here);
        } else if (slot.mayPlace(carried)) {
            if (here.m_41619_() || ItemStack.isSameItemSameTags(here, carried)) {
                int room = Math.min(slot.getMaxStackSize(), carried.m_41741_()) - here.m_41613_();
                int put = Math.min(room, button == 0 ? carried.m_41613_() : 1);
                if (put <= 0) return;
                slot.set(carried.m_255036_(here.m_41613_() + put));
                carried.shrink(put);
                if (carried.m_41619_()) carried = ItemStack.f_41583_;
            } else if (carried.m_41613_() <= slot.getMaxStackSize()) {
                slot.set(carried);
                carried = here;
            }
        }
    }

    // moves the stack into slots [start, end): first onto equal stacks, then into empty slots; true if any moved
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack here = slot.getItem();
                int max = Math.min(slot.getMaxStackSize(), stack.m_41741_());
                // Unlike the game's moveItemStackTo, neither pass calls slot.setChanged() after it
                // grows or fills a slot.
                if (pass == 0 && !here.m_41619_() && ItemStack.isSameItemSameTags(here, stack) && here.m_41613_() < max) {
                    int moved = Math.min(stack.m_41613_(), max - here.m_41613_());
                    here.grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && here.m_41619_() && slot.mayPlace(stack)) {
                    int moved = Math.min(stack.m_41613_(), max);
                    slot.set(stack.m_255036_(moved));
                    stack.shrink(moved);
                }
            }
        }
        return stack.m_41613_() != before;
    }
}
