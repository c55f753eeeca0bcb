/*
 * Checks what the mod has set up once it is loaded. The first test builds a TestWorld and looks
 * each piece up where the game would find it: the entity attribute and registry, the item and menu
 * registries, the network channel, the config list, the renderer dispatcher, the menu screen
 * factory, the key mappings and the command tree. It asserts that each piece resolves to the mod's
 * own object. The second test reflects over four server-side handler classes and checks the dist
 * list on their Mod.EventBusSubscriber annotation, along with the event types their subscriber
 * methods take.
 */
package com.melvavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvavex.client.ClientSettingsKey;
import com.melvavex.client.LivingBlockRenderer;
import com.melvavex.client.screen.BlockLauncherScreen;
import com.melvavex.entity.LivingBlockEntity;
import com.melvavex.entity.ModEntities;
import com.melvavex.event.BlockBreakHandler;
import com.melvavex.event.LivingEntityHandler;
import com.melvavex.event.MelvaVexCodexData;
import com.melvavex.event.MelvaVexCommand;
import com.melvavex.item.BlockLauncherItem;
import com.melvavex.item.FinalBossSummonItem;
import com.melvavex.item.MelvaVexCodexItem;
import com.melvavex.menu.BlockLauncherMenu;

import java.lang.reflect.Method;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The loader loads the mod and everything it registers is in place. */
class ModLoadingTest {
    @Test
    void loaderRegistersEverythingTheModSetsUp() {
        TestWorld world = new TestWorld();

        // A living block built directly must already carry an Attributes.f_22276_ instance; null
        // means no attribute set was put for ModEntities.LIVING_BLOCK.
        LivingBlockEntity living = new LivingBlockEntity(ModEntities.LIVING_BLOCK.get(), world.level);
        assertNotNull(living.m_21051_(Attributes.f_22276_), "attributes put for the living block type");
        assertEquals(ModEntities.LIVING_BLOCK.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("melvavex:living_block")));

        assertInstanceOf(BlockLauncherItem.class, item("block_launcher"));
        assertInstanceOf(FinalBossSummonItem.class, item("final_boss_summoner"));
        assertInstanceOf(MelvaVexCodexItem.class, item("codex"));
        MenuType<?> menuType = ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation("melvavex:block_launcher"));
        assertEquals(BlockLauncherMenu.TYPE.get(), menuType);

        // Every packet class must be registered on the melvavex:main channel, and the failure
        // message names the packet that failed.
        SimpleChannel channel = NetworkRegistry.CHANNELS.get(new ResourceLocation("melvavex:main"));
        for (Class<?> packet : new Class<?>[] {MelvaVexNetwork.RequestSettingsPacket.class, MelvaVexNetwork.SetValuePacket.class,
                MelvaVexNetwork.SettingsSyncPacket.class, MelvaVexNetwork.CodexDiscoveryPacket.class}) {
            assertTrue(channel.isRegistered(packet), packet.getSimpleName());
        }
        // The COMMON config must be MelvaVexConfig.SPEC itself, compared by identity.
        assertTrue(ModLoadingContext.CONFIGS.stream().anyMatch(c -> c.type() == ModConfig.Type.COMMON && c.spec() == MelvaVexConfig.SPEC));

        assertInstanceOf(LivingBlockRenderer.class, world.mc.entityRenderDispatcher.getRenderer(living));
        // Built with the two-argument constructor that the menu type uses, so the launcher comes
        // from the client player's hands.
        BlockLauncherMenu menu = new BlockLauncherMenu(1, world.mc.f_91074_.getInventory());
        assertInstanceOf(BlockLauncherScreen.class, MenuScreens.create(BlockLauncherMenu.TYPE.get(), menu, world.mc.f_91074_.getInventory(), Component.m_237113_("t")));
        // Both keys must be in the options' mappings with their defaults, K and B, which
        // ClientKeyHandler polls every client tick.
        assertTrue(world.mc.options.keyMappings.contains(ClientSettingsKey.OPEN_SETTINGS));
        assertEquals(GLFW.GLFW_KEY_K, ClientSettingsKey.OPEN_SETTINGS.getKey());
        assertTrue(world.mc.options.keyMappings.contains(ClientSettingsKey.OPEN_CODEX));
        assertEquals(GLFW.GLFW_KEY_B, ClientSettingsKey.OPEN_CODEX.getKey());

        // The first reply being the settings title shows the command tree is registered.
        assertEquals("Living Blocks settings", world.command("/melvavex settings").get(0));
    }

    @Test
    void subscribersRegisteredOnADedicatedServerTakeNoClientOnlyEvent() {
        for (Class<?> c : List.of(LivingEntityHandler.class, BlockBreakHandler.class, MelvaVexCommand.class, MelvaVexCodexData.class)) {
            // A class without the annotation fails here with a NullPointerException rather than a
            // false assertion.
            assertTrue(List.of(c.getAnnotation(Mod.EventBusSubscriber.class).value()).contains(Dist.DEDICATED_SERVER));
            // getMethods sees only public methods, so a non-public subscriber would not be
            // checked.
            for (Method m : c.getMethods()) {
                if (m.isAnnotationPresent(SubscribeEvent.class)) {
                    // The first parameter is the event type; any event under
                    // net.minecraftforge.client fails, with the method named in the message.
                    assertFalse(m.getParameterTypes()[0].getName().startsWith("net.minecraftforge.client."), m.toString());
                }
            }
        }
    }

    /**
     * Looks up an item in the melvavex namespace.
     */
    private static Item item(String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("melvavex", name));
    }
}
