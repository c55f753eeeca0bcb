/*
 * Loads a block into the launcher and fires it as a living block. A sneaking use opens
 * BlockLauncherMenu over the held launcher stack, and the menu writes its single slot back into
 * the launcher's tag through setLoaded when it closes. A plain use reads that stored stack with
 * getLoaded, spawns one living block in front of the player, launches it along the look direction,
 * takes one from the stored count and costs one point of durability. Only the branch where
 * level.f_46443_ is false does anything, since it casts to ServerPlayer and ServerLevel.
 */
package com.melvavex.item;

import com.melvavex.entity.LivingBlockEntity;
import com.melvavex.event.LivingEntityHandler;
import com.melvavex.menu.BlockLauncherMenu;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/** Sneak-use loads a block into the launcher; plain use fires one loaded block as a living block. */
public class BlockLauncherItem extends Item {
    /**
     * Key in the launcher's tag that holds the loaded stack, shared by getLoaded, setLoaded and,
     * through them, BlockLauncherMenu.
     */
    private static final String LOADED_TAG = "LoadedBlock";
    /**
     * Passed to setLauncherFlightTicks on every launched block.
     */
    private static final int FLIGHT_TICKS = 20;
    /**
     * Applied to the look vector, so a player looking straight along x gives a starting velocity
     * of (1.5, 0, 0).
     */
    private static final double LAUNCH_SPEED = 1.5D;

    public BlockLauncherItem(Properties properties) {
        super(properties);
    }

    /**
     * A launcher whose tag lacks the entry, or has no tag at all, yields ItemStack.f_41583_.
     */
    public static ItemStack getLoaded(ItemStack launcher) {
        CompoundTag tag = launcher.getTag();
        return tag != null && tag.m_128441_(LOADED_TAG) ? ItemStack.m_41712_(tag.m_128469_(LOADED_TAG)) : ItemStack.f_41583_;
    }

    /**
     * Overwrites the whole entry, so an emptied stack is stored as well.
     */
    public static void setLoaded(ItemStack launcher, ItemStack block) {
        launcher.getOrCreateTag().m_128365_(LOADED_TAG, block.m_41739_(new CompoundTag()));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack launcher = player.getItemInHand(hand);
        // Returns success with no side effects on this side; everything below assumes a
        // ServerLevel and a ServerPlayer.
        if (level.f_46443_) {
            return InteractionResultHolder.success(launcher);
        }
        if (player.isShiftKeyDown()) {
            // The menu gets the launcher stack itself rather than a copy of its contents, so the
            // slot edits land on the stack in hand when the menu closes.
            NetworkHooks.openScreen((ServerPlayer) player, new MenuProvider() {
                @Override
                public Component getDisplayName() {
                    return launcher.m_41786_();
                }

                @Override
                public AbstractContainerMenu createMenu(int id, Inventory inventory, Player opener) {
                    return new BlockLauncherMenu(id, inventory, launcher);
                }
            });
            return InteractionResultHolder.success(launcher);
        }
        ItemStack loaded = getLoaded(launcher);
        // With nothing loaded the use fails and no durability is spent.
        if (loaded.m_41619_()) {
            return InteractionResultHolder.fail(launcher);
        }
        Vec3 look = player.getLookAngle();
        // The spawn point is one look vector ahead of the player's eye.
        LivingBlockEntity living = LivingEntityHandler.spawnLiving((ServerLevel) level,
                player.m_20185_() + look.f_82479_, player.getEyeY() + look.f_82480_, player.m_20189_() + look.f_82481_,
                loaded, null);
        living.m_20242_(true);
        living.m_20256_(look.m_82490_(LAUNCH_SPEED));
        living.setLauncherFlightTicks(FLIGHT_TICKS);
        loaded.shrink(1);
        // The count lives in the tag rather than in the returned stack, so the shrink has to be
        // written back, or the launcher would fire forever.
        setLoaded(launcher, loaded);
        // The break callback does nothing.
        launcher.hurtAndBreak(1, player, p -> {});
        return InteractionResultHolder.success(launcher);
    }
}
