/*
 * Tracks which items a player has picked up. On the server, each pickup writes a true flag keyed
 * by the item id and pushes it through MelvaVexNetwork.syncCodexDiscovery, and login replays every
 * true flag. The client set is filled by clientMarkDiscovered and emptied by clientClear.
 * isDiscovered reads the client set when the level's f_46443_ flag is set, and the stored tags
 * otherwise.
 */
package com.melvavex.event;

import com.melvavex.MelvaVexNetwork;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Records which item ids a player has discovered. The server side stores boolean keys under
 * MelvaVexCodex/Discovered in persistent data; the client side keeps an in-memory set.
 */
@Mod.EventBusSubscriber(modid = "melvavex")
public final class MelvaVexCodexData {

    private static final String ROOT = "MelvaVexCodex";
    private static final String DISCOVERED = "Discovered";
    /**
     * There is one static set for the whole client, not one per player. Entries stay until
     * clientClear runs.
     */
    private static final Set<String> CLIENT_DISCOVERED = new HashSet<>();

    private MelvaVexCodexData() {}

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CompoundTag root = player.getPersistentData().m_128469_(ROOT);
            CompoundTag discovered = root.m_128469_(DISCOVERED);
            for (String key : discovered.m_128431_()) {
                // Only keys flagged true are re-sent; keys stored as false are skipped.
                if (discovered.m_128471_(key)) {
                    // A key that fails to parse, or a failing sync, is swallowed so the remaining
                    // keys are still sent.
                    try {
                        ResourceLocation id = new ResourceLocation(key);
                        MelvaVexNetwork.syncCodexDiscovery(player, id);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPickup(EntityItemPickupEvent event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItem().m_32055_();
        if (stack.m_41619_()) {
            return;
        }
        // Pickups on a level with f_46443_ set are ignored, so the record is written only on the
        // other side.
        if (player.m_9236_().f_46443_) {
            return;
        }
        markDiscovered(player, stack);
    }

    public static void markDiscovered(Player player, ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // An item with no registry key records nothing.
        if (id == null) {
            return;
        }
        CompoundTag root = player.getPersistentData().m_128469_(ROOT);
        CompoundTag discovered = root.m_128469_(DISCOVERED);
        discovered.m_128379_(id.toString(), true);
        // Both tags are put back into their parents, so the flag ends up in persistent data
        // whether or not the fetched tags were already stored.
        root.m_128365_(DISCOVERED, discovered);
        player.getPersistentData().m_128365_(ROOT, root);
        // A ServerPlayer is synced. A player on an f_46443_ level also updates the client set. Any
        // other player gets only the stored flag.
        if (player instanceof ServerPlayer serverPlayer) {
            MelvaVexNetwork.syncCodexDiscovery(serverPlayer, id);
        } else if (player.m_9236_().f_46443_) {
            CLIENT_DISCOVERED.add(id.toString());
        }
    }

    public static void clientMarkDiscovered(ResourceLocation id) {
        if (id != null) {
            CLIENT_DISCOVERED.add(id.toString());
        }
    }

    public static void clientClear() {
        CLIENT_DISCOVERED.clear();
    }

    public static boolean isDiscovered(Player player, ResourceLocation id) {
        // A null player or id reads as undiscovered.
        if (player == null || id == null) {
            return false;
        }
        if (player.m_9236_().f_46443_) {
            return CLIENT_DISCOVERED.contains(id.toString());
        }
        CompoundTag root = player.getPersistentData().m_128469_(ROOT);
        CompoundTag discovered = root.m_128469_(DISCOVERED);
        return discovered.m_128471_(id.toString());
    }
}
