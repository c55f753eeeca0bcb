// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): the example start (one op player, commands from stdin).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

public class Main {
    /** Runs each stdin line as the player's command, printing the replies; logs out at the end of input. */
    public static void main(String[] args) throws IOException {
        MinecraftServer server = start();
        ServerPlayer player = server.getPlayers().get(0);
        Minecraft mc = Minecraft.m_91087_();
        CommandSourceStack source = new CommandSourceStack(player, player.permissionLevel);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.strip());
            int seen = player.receivedMessages.size();
            Object screen = mc.screen;
            server.getCommands().performPrefixedCommand(source, line.strip());
            player.receivedMessages.subList(seen, player.receivedMessages.size()).forEach(m -> System.out.println(m.getString()));
            if (mc.screen != screen && mc.screen != null) System.out.println("[screen opened: " + mc.screen.getClass().getSimpleName() + "]");
        }
        mc.clearLevel();
    }

    /** Loads the mods, opens a world with one op player and its client, and logs the player in. */
    public static MinecraftServer start() {
        ModLoader.loadMods();
        ServerLevel level = new ServerLevel();
        MinecraftServer server = new MinecraftServer(level);
        ServerPlayer player = new ServerPlayer(level, "Player");
        player.permissionLevel = 4;
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, "Player");
        mc.serverPlayer = player;
        server.placeNewPlayer(player);
        return server;
    }
}
