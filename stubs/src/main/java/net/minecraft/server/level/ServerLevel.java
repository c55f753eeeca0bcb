// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): the server world: players, particles (counted) and the tick loop.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public class ServerLevel extends Level {
    /** Particles sent, summed count per type. */
    public final Map<ParticleOptions, Integer> particles = new LinkedHashMap<>();
    // the players each entity is shown to, as the game's entity tracker
    private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();

    public ServerLevel() {
        super(false);
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved()).map(e -> (ServerPlayer) e).toList();
    }

    // a live view, as the game's: adding or removing while walking it fails
    public Iterable<Entity> getAllEntities() { return Collections.unmodifiableList(entities); }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (!super.addFreshEntity(entity)) return false;
        track();
        return true;
    }

    // players within an entity's tracking range (horizontally) start seeing it; removed or far ones stop
    private void track() {
        for (Entity e : new ArrayList<>(entities)) {
            Set<ServerPlayer> seen = seenBy.computeIfAbsent(e, k -> new HashSet<>());
            double range = e.getType().clientTrackingRange() * 16.0D;
            Set<ServerPlayer> players = new HashSet<>(m_6907_());
            players.addAll(seen);
            for (ServerPlayer p : players) {
                double dx = p.getX() - e.getX(), dz = p.getZ() - e.getZ();
                boolean sees = p != e && !e.isRemoved() && !p.isRemoved() && dx * dx + dz * dz <= range * range;
                if (sees && seen.add(p)) e.m_6457_(p);
                else if (!sees && seen.remove(p)) e.m_6452_(p);
            }
        }
    }

    /** Records the particles; returns how many players (within 32 blocks) they reach. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.merge(type, count, Integer::sum);
        return (int) m_6907_().stream().filter(p -> p.m_20275_(x, y, z) < 32 * 32).count();
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return sendParticles(type, x, y, z, count, dx, dy, dz, speed);
    }

    /** One game tick: LevelTickEvent START, entities tick, removed ones leave, game time +1, END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved()) e.tick();
        track();
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) continue;
            entities.remove(e);
            seenBy.remove(e);
            MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this));
        }
        gameTime++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
