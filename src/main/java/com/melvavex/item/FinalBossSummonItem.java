/*
 * Starts the final boss through LivingEntityHandler.queueFinalBoss and consumes one item per use.
 * Everything is skipped when level.f_46443_ is set, but the use still reports success.
 */
package com.melvavex.item;

import com.melvavex.event.LivingEntityHandler;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Queues the final boss above the user; used up unless in creative. */
public class FinalBossSummonItem extends Item {
    public FinalBossSummonItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.f_46443_) {
            // The player is handed over so the handler can place the boss relative to them.
            LivingEntityHandler.queueFinalBoss((ServerLevel) level, player);
            // The stack is left untouched when player.m_7500_() is true.
            if (!player.m_7500_()) {
                stack.shrink(1);
            }
        }
        return InteractionResultHolder.success(stack);
    }
}
