package com.melvavex;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/** A world as the example start opens it (mod loaded, one op player and its client), on a stone floor. */
public final class TestWorld {
    public final Minecraft mc = Minecraft.m_91087_();
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;

    public TestWorld() {
        mc.clearLevel();
        resetConfig();
        server = Main.start();
        level = server.overworld();
        player = server.getPlayers().get(0);
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.m_7731_(new BlockPos(x, -1, z), Blocks.STONE.m_49966_(), 3);
            }
        }
    }

    /** Every config value back to its default, so tests don't see each other's settings. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void resetConfig() {
        for (ModConfig config : ModLoadingContext.CONFIGS) {
            for (ForgeConfigSpec.ConfigValue value : config.spec().getValues().values()) {
                value.set(value.getDefault());
            }
        }
    }

    /** Runs n server ticks, each followed by a client tick. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            level.tick();
            mc.tick();
        }
    }

    /** Runs a chat command as the player and returns the replies as text. */
    public List<String> command(String line) {
        int seen = player.receivedMessages.size();
        server.getCommands().performPrefixedCommand(new CommandSourceStack(player, player.permissionLevel), line);
        return player.receivedMessages.subList(seen, player.receivedMessages.size()).stream().map(Component::getString).toList();
    }

    public <T extends Entity> List<T> entities(Class<T> type) {
        List<T> found = new java.util.ArrayList<>();
        level.getAllEntities().forEach(e -> {
            if (type.isInstance(e) && !e.isRemoved()) found.add(type.cast(e));
        });
        return found;
    }
}
