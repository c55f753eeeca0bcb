/*
 * A container menu with one block slot at index 0 and the player's 36 inventory slots at indices 1
 * to 36. On open, the slot is filled from the launcher's tag through BlockLauncherItem.getLoaded;
 * on close, removed writes it back with setLoaded. Nothing is written while the menu is open.
 * stillValid ties the menu to the exact launcher stack object in either hand.
 */
package com.melvavex.menu;

import com.melvavex.item.BlockLauncherItem;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** One block slot that lives on the launcher stack, plus the player's inventory. */
public class BlockLauncherMenu extends AbstractContainerMenu {
    /**
     * TYPE must be registered through MENUS before a menu can be built, since the constructor
     * calls TYPE.get().
     */
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "melvavex");
    public static final RegistryObject<MenuType<BlockLauncherMenu>> TYPE =
            MENUS.register("block_launcher", () -> new MenuType<>(BlockLauncherMenu::new, FeatureFlags.VANILLA_SET));

    private final ItemStack launcher;
    /**
     * A working copy of the loaded stack.
     */
    private final SimpleContainer blockSlot = new SimpleContainer(1);

    /** Client side: the launcher is the stack in the hand that holds one, the main hand first. */
    public BlockLauncherMenu(int id, Inventory inventory) {
        this(id, inventory, inventory.player.m_21205_().m_41720_() instanceof BlockLauncherItem
                ? inventory.player.m_21205_() : inventory.player.getOffhandItem());
    }

    public BlockLauncherMenu(int id, Inventory inventory, ItemStack launcher) {
        super(TYPE.get(), id);
        this.launcher = launcher;
        blockSlot.setItem(0, BlockLauncherItem.getLoaded(launcher));
        // Only BlockItem stacks may be placed here, and the slot sets no size limit of its own.
        addSlot(new Slot(blockSlot, 0, 80, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.m_41720_() instanceof BlockItem;
            }
        });
        // Main inventory slots 9 to 35 become menu indices 1 to 27; row 2, column 0 is inventory
        // slot 27, drawn at (8, 120).
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        // Hotbar slots 0 to 8 become menu indices 28 to 36, drawn at y 142.
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 8 + col * 18, 142));
        }
    }

    /** Slot 0 is the block slot; shift-click moves a stack between it and the inventory. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.m_41777_();
        // From the block slot, the stack goes into indices 1 to 36, filled from the end; from any
        // other slot it can only go into index 0.
        boolean moved = index == 0
                ? moveItemStackTo(stack, 1, slots.size(), true)
                : moveItemStackTo(stack, 0, 1, false);
        if (!moved) {
            return ItemStack.f_41583_;
        }
        slot.setChanged();
        // A copy taken before the move is returned on success, and the empty stack on failure.
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // The check is by identity, so an equal stack that is a different object closes the menu.
        return player.m_21205_() == launcher || player.getOffhandItem() == launcher;
    }

    /** The slot's stack is written back onto the launcher when the menu closes. */
    @Override
    public void removed(Player player) {
        super.removed(player);
        // Saves the slot's stack after the parent method has run, including an empty stack when
        // the slot was cleared.
        BlockLauncherItem.setLoaded(launcher, blockSlot.getItem(0));
    }
}
