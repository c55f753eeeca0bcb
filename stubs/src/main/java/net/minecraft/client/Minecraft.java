// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): the client (level, player, open screen, input, ticks).
package net.minecraft.client;

import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;
    private static Minecraft instance;

    @Nullable public ClientLevel f_91073_;
    @Nullable public LocalPlayer f_91074_;
    @Nullable public Screen screen;
    // the server side of this client's player (the in-process connection's other end)
    @Nullable public ServerPlayer serverPlayer;
    public final Options options = new Options();
    public final Font font = new Font();
    public final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    public final ItemRenderer itemRenderer = new ItemRenderer();
    public final EntityRenderDispatcher entityRenderDispatcher =
            new EntityRenderDispatcher(new EntityRendererProvider.Context(blockRenderer, itemRenderer));

    public static Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public void m_91152_(@Nullable Screen newScreen) {
        if (screen != null && screen != newScreen) screen.removed();
        screen = newScreen;
        if (newScreen != null) newScreen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // a key pressed on the keyboard: the open screen gets it, else the key mappings bound to it
    public void keyPress(int keyCode) {
        if (screen != null) {
            screen.m_7933_(keyCode, 0, 0);
            return;
        }
        for (KeyMapping mapping : options.keyMappings) if (mapping.getKey() == keyCode) mapping.click();
    }

    // draws the open screen as a GUI_WIDTH x GUI_HEIGHT frame
    public GuiGraphics renderScreen(int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
        if (screen != null) screen.m_88315_(g, mouseX, mouseY, 0);
        return g;
    }

    // leaving the world: Forge's logout event, then no screen, level or player
    public void clearLevel() {
        if (f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        m_91152_(null);
        f_91073_ = null;
        f_91074_ = null;
        serverPlayer = null;
    }
}
