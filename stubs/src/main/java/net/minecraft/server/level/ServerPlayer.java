// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): the server-side player (op level, game mode, messages, menus).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public int permissionLevel;
    // every system/chat message this player was sent, in order
    public final List<Component> receivedMessages = new ArrayList<>();
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }
    public ServerLevel serverLevel() { return (ServerLevel) m_9236_(); }

    @Override
    public boolean m_7500_() { return gameMode.creative; }

    @Override
    public boolean m_5833_() { return gameMode.spectator; }

    @Override
    public boolean m_20310_(int level) { return permissionLevel >= level; }
    public void sendSystemMessage(Component message) { receivedMessages.add(message); }

    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    // as the game: a menu that is no longer valid closes, on the server and on this player's client
    @Override
    public void tick() {
        super.tick();
        if (containerMenu == null || containerMenu.stillValid(this)) return;
        closeContainer();
        if (Minecraft.m_91087_().serverPlayer == this) Minecraft.m_91087_().m_91152_(null);
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }
}
