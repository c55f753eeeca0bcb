// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): the in-process server (level, players, commands).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final ServerLevel level;
    private final Commands commands;
    private final List<ServerPlayer> players = new ArrayList<>();

    /** Starting the server builds its Commands, which posts RegisterCommandsEvent. */
    public MinecraftServer(ServerLevel level) { this.level = level; this.commands = new Commands(); }
    public ServerLevel overworld() { return level; }
    public Commands getCommands() { return commands; }
    public List<ServerPlayer> getPlayers() { return players; }

    /** The console: permission level 4, replies printed. */
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(null, 4); }

    /** A player joins: into the level and the player list, then PlayerLoggedInEvent. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        level.addFreshEntity(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }
}
