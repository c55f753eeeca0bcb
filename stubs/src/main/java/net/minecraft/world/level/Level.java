// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a world: blocks in a map, entities in a list, game time, difficulty; effects are only counted.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

/**
 * Keeps blocks, block entities and entities in plain collections; level events, sounds and entity
 * events are only appended to public lists, whereas the game sends them to clients.
 */
public abstract class Level implements LevelAccessor {
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    private Difficulty difficulty = Difficulty.NORMAL;
    private final DamageSources damageSources = new DamageSources();
    // what would reach clients, in order
    public final List<Integer> levelEvents = new ArrayList<>();
    public final List<PlayedSound> sounds = new ArrayList<>();

    public record PlayedSound(SoundEvent sound, float pitch) {}
    public final List<Byte> entityEvents = new ArrayList<>();

    protected Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public BlockState m_8055_(BlockPos pos) { return getBlockState(pos); }

    /** Places the state; a block entity comes and goes with its block. Returns whether anything changed. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, so no neighbour updates or client sync follow a change, unlike
        // the game.
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            if (state.getBlock() instanceof EntityBlock eb) blockEntities.put(pos, eb.newBlockEntity(pos, state));
        }
        return true;
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags); }

    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    /** Removes the block, dropping its items if asked (as a mob or the game breaks it). */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        // Emits no block-break level event, unlike the game's destroyBlock, which shows the break
        // effect.
        BlockState s = getBlockState(pos);
        if (s.isAir()) return false;
        List<ItemStack> drops = f_46443_ || !dropBlock ? List.of() : Block.getDrops(s, (ServerLevel) this, pos, getBlockEntity(pos), null, ItemStack.EMPTY);
        setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        for (ItemStack d : drops) Block.popResource(this, pos, d);
        return true;
    }

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) { return getBlockEntity(pos); }

    /**
     * Only the type is kept; pos and data are dropped.
     */
    public void levelEvent(int type, BlockPos pos, int data) { levelEvents.add(type); }

    public void m_46796_(int type, BlockPos pos, int data) { levelEvent(type, pos, data); }

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, pitch));
    }

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos, sound, source, volume, pitch);
    }

    public void m_7605_(Entity entity, byte event) { entityEvents.add(event); }

    public long getGameTime() { return gameTime; }

    public Difficulty m_46791_() { return difficulty; }

    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }

    public DamageSources damageSources() { return damageSources; }

    /** Adds the entity (ServerLevel then lets the players near it see it). */
    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity) || entity.isRemoved()) return false;
        entities.add(entity);
        return true;
    }

    public boolean m_7967_(Entity entity) { return addFreshEntity(entity); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && !e.isRemoved() && e.m_20191_().intersects(box)) out.add(type.cast(e));
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return getEntitiesOfClass(type, box); }

    public List<? extends Player> m_6907_() {
        return entities.stream().filter(e -> e instanceof Player && !e.isRemoved()).map(e -> (Player) e).toList();
    }

    /** Nearest non-spectator player within the distance (any distance if negative), or null. */
    @Nullable
    public Player m_45930_(Entity from, double distance) {
        Player best = null;
        double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player p : m_6907_()) {
            double d = p.m_20275_(from.getX(), from.getY(), from.getZ());
            if (!p.m_5833_() && d < bestSq) {
                best = p;
                bestSq = d;
            }
        }
        return best;
    }

    /** Host action: an explosion that sets no fire. */
    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return m_255391_(source, x, y, z, radius, false, interaction);
    }

    /**
     * Blocks within the radius with resistance below 1200 (none for NONE) and entities within twice the radius
     * go into ExplosionEvent.Detonate; then those blocks go and drop their items and the entities are hurt.
     */
    public Explosion m_255391_(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        // Posts no ExplosionEvent.Start, so the blast cannot be cancelled, and ignores the fire
        // flag, unlike the game.
        Explosion explosion = new Explosion(source);
        if (f_46443_) return explosion;
        List<BlockPos> toBlow = explosion.getToBlow();
        if (interaction != ExplosionInteraction.NONE) {
            int r = (int) Math.ceil(radius);
            BlockPos c = BlockPos.m_274561_(x, y, z);
            // Picks blocks by a plain sphere and a resistance cutoff of 1200, not by the game's
            // random rays that weaken through resistant blocks.
            for (BlockPos p : BlockPos.m_121940_(c.offset(-r, -r, -r), c.offset(r, r, r))) {
                double dx = p.getX() + 0.5 - x, dy = p.getY() + 0.5 - y, dz = p.getZ() + 0.5 - z;
                BlockState s = getBlockState(p);
                if (dx * dx + dy * dy + dz * dz <= radius * radius && !s.isAir() && s.getBlock().m_7325_() < 1200F) toBlow.add(p);
            }
        }
        double reach = radius * 2.0;
        List<Entity> hit = new ArrayList<>(getEntitiesOfClass(Entity.class, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach)));
        hit.remove(source);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, explosion, toBlow, hit));
        for (Entity e : hit) {
            // Damage depends on distance alone, with no exposure check and no knockback, unlike
            // the game.
            double impact = 1.0 - Math.sqrt(e.m_20275_(x, y, z)) / reach;
            if (impact > 0) e.m_6469_(damageSources.explosion(source, source), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
        }
        for (BlockPos p : toBlow) destroyBlock(p, true);
        return explosion;
    }
}
