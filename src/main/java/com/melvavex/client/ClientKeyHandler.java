package com.melvavex.client;

import com.melvavex.MelvaVexNetwork;
import com.melvavex.client.screen.MelvaVexCodexScreen;
import com.melvavex.event.MelvaVexCodexData;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Reads the keys ClientSettingsKey registers: K asks the server for the settings, B opens the codex.
 * Also clears the client's codex discoveries on logout, a client-only event.
 */
@Mod.EventBusSubscriber(modid = "melvavex", value = Dist.CLIENT)
public final class ClientKeyHandler {
    private ClientKeyHandler() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        while (ClientSettingsKey.OPEN_SETTINGS.consumeClick()) {
            MelvaVexNetwork.requestSettings();
        }
        while (ClientSettingsKey.OPEN_CODEX.consumeClick()) {
            Minecraft.m_91087_().m_91152_(new MelvaVexCodexScreen());
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        MelvaVexCodexData.clientClear();
    }
}
