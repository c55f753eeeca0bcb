/*
 * Opens MelvaVexCodexScreen on use, the same screen the B key opens in ClientKeyHandler.
 */
package com.melvavex.item;

import com.melvavex.client.screen.MelvaVexCodexScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Opens the codex screen on the client. */
public class MelvaVexCodexItem extends Item {
    public MelvaVexCodexItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The screen is opened only when level.f_46443_ is set; the other side just reports
        // success.
        if (level.f_46443_) {
            Minecraft.m_91087_().m_91152_(new MelvaVexCodexScreen());
        }
        // Success on both sides, and the stack is never consumed.
        return InteractionResultHolder.success(player.getItemInHand(hand));
    }
}
