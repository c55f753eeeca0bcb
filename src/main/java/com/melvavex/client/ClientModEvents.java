/*
 * Hooks client-only visuals onto the mod event bus: a renderer for the living block entity type,
 * and a screen for the block launcher menu. The subscriber is registered only on the client side.
 */
package com.melvavex.client;

import com.melvavex.client.screen.BlockLauncherScreen;
import com.melvavex.entity.ModEntities;
import com.melvavex.menu.BlockLauncherMenu;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "melvavex", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference acts as the renderer provider and receives the renderer
        // context when renderers are built.
        event.registerEntityRenderer(ModEntities.LIVING_BLOCK.get(), LivingBlockRenderer::new);
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // Wrapped in enqueueWork so the registration runs on the main thread rather than during
        // parallel setup. It links the menu type to the screen constructor.
        event.enqueueWork(() ->
                MenuScreens.m_96206_(BlockLauncherMenu.TYPE.get(), BlockLauncherScreen::new));
    }
}
