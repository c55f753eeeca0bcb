// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): who runs a command (a player or the console).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    @Nullable
    private final Entity entity;
    private final int permissionLevel;

    /** A null entity is the server console. */
    public CommandSourceStack(@Nullable Entity entity, int permissionLevel) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    @Nullable
    public Entity getEntity() { return entity; }

    /** hasPermission */
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException(Component.m_237113_("A player is required to run this command here"));
    }

    /** sendSystemMessage: to the player, printed for the console, dropped for other entities. */
    public void m_243053_(Component message) {
        if (entity instanceof ServerPlayer player) player.sendSystemMessage(message);
        else if (entity == null) System.out.println(message.getString());
    }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { m_243053_(message.get()); }

    /** sendFailure: the message in red */
    public void m_81352_(Component message) { m_243053_(Component.m_237113_("").m_7220_(message).m_130940_(ChatFormatting.RED)); }
}
