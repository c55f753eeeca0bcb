/*
 * Declares two key mappings in a shared melvavex category and registers both during the
 * key-mapping event, on the client only. Other client code can poll the public constants to react
 * to presses.
 */
package com.melvavex.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/** Registers the settings / codex keybindings. */
@Mod.EventBusSubscriber(modid = "melvavex", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSettingsKey {

    /**
     * Defaults to K. The strings are translation keys, and players can rebind the key in the
     * controls menu.
     */
    public static final KeyMapping OPEN_SETTINGS = new KeyMapping(
            "key.melvavex.settings", GLFW.GLFW_KEY_K,
            "key.categories.melvavex");

    /**
     * Defaults to B and uses the same category as the settings key.
     */
    public static final KeyMapping OPEN_CODEX = new KeyMapping(
            "key.melvavex.codex", GLFW.GLFW_KEY_B,
            "key.categories.melvavex");

    /**
     * Private constructor so this holder of constants is never instantiated.
     */
    private ClientSettingsKey() {}

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(OPEN_SETTINGS);
        event.register(OPEN_CODEX);
    }
}
