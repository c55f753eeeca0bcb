/*
 * Registers three items, the block launcher, final boss summoner and codex, in a deferred item
 * register. Each supplier builds its item only when Forge's registry event runs, which needs ITEMS
 * registered on the mod event bus first.
 */
package com.melvavex.entity;

import com.melvavex.item.BlockLauncherItem;
import com.melvavex.item.FinalBossSummonItem;
import com.melvavex.item.MelvaVexCodexItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    /**
     * Private constructor; the class only holds static registry fields.
     */
    private ModItems() {}

    /**
     * Uses the same "melvavex" namespace as ModEntities, so ids read "melvavex:<name>".
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "melvavex");

    public static final RegistryObject<Item> BLOCK_LAUNCHER =
            ITEMS.register("block_launcher", () -> new BlockLauncherItem(new Item.Properties().m_41487_(1).m_41503_(64)));
    public static final RegistryObject<Item> FINAL_BOSS_SUMMONER =
            ITEMS.register("final_boss_summoner", () -> new FinalBossSummonItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> CODEX =
            ITEMS.register("codex", () -> new MelvaVexCodexItem(new Item.Properties().m_41487_(1)));
}
