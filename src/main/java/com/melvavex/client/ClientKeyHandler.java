package com.melvavex.client;

import com.melvavex.MelvaVexNetwork;
import com.melvavex.client.screen.MelvaVexCodexScreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Reads the keys ClientSettingsKey registers: K asks the server for the settings, B opens the codex. */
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
}
