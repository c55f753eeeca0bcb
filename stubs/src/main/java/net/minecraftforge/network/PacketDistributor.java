// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): Forge packet targets.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(s -> List.of(s.get()));

    private final Function<Supplier<T>, List<ServerPlayer>> players;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> players) { this.players = players; }
    /**
     * Resolves the players at once; Forge's target sends over their connections.
     */
    public PacketTarget with(Supplier<T> input) { return new PacketTarget(players.apply(input)); }

    public record PacketTarget(List<ServerPlayer> players) {
    }
}
