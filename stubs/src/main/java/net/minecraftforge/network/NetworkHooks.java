// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): Forge network hooks (opening menus).
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    /** Opens the server menu; the in-process client of that player gets its own menu and the registered screen. */
    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        player.closeContainer();
        int id = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.createMenu(id, player.getInventory(), player);
        if (menu == null) return;
        player.containerMenu = menu;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.serverPlayer == player && mc.f_91074_ != null) openClient(mc, mc.f_91074_, menu.getType(), id, provider.getDisplayName());
    }

    private static <T extends AbstractContainerMenu> void openClient(Minecraft mc, LocalPlayer player, MenuType<T> type, int id, Component title) {
        // the client's inventory mirrors the server's, as the game's slot sync keeps it
        Inventory from = mc.serverPlayer.getInventory(), to = player.getInventory();
        for (int i = 0; i < from.items.size(); i++) to.items.set(i, from.items.get(i).m_41777_());
        to.offhand = from.offhand.m_41777_();
        to.selected = from.selected;
        T menu = type.create(id, player.getInventory());
        player.containerMenu = menu;
        mc.m_91152_(MenuScreens.create(type, menu, player.getInventory(), title));
    }
}
