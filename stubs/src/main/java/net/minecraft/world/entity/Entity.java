// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): base of every entity (position, plain physics, removal, saving).
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Base entity whose tick also runs a plain gravity-and-drag travel step. Position saves as X, Y
 * and Z doubles rather than the game's Pos list, and motion, rotation and UUID are not saved.
 */
public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }

    private static int nextId;
    private final int id = ++nextId;
    private final EntityType<?> type;
    private Level level;
    protected final RandomSource f_19796_ = RandomSource.create();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData(this);
    public int f_19797_;
    // movement-sync flags (the mod sets them under both names; the host only keeps them)
    public boolean f_19812_, hasImpulse, f_19864_;
    private double x, y, z;
    private float yRot, xRot;
    // the size is kept, as in the game, and read anew from m_6972_ only by refreshDimensions
    private EntityDimensions dimensions;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround, noGravity, glowing, customNameVisible;
    @Nullable
    private Component customName;
    private int remainingFireTicks;
    @Nullable
    private RemovalReason removalReason;
    @Nullable
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        m_8097_();
    }

    protected void m_8097_() { }

    public EntityType<?> getType() { return type; }
    public int m_19879_() { return id; }
    public Level m_9236_() { return level; }
    public Level level() { return m_9236_(); }
    public DamageSources m_269291_() { return level.damageSources(); }

    // ---- position and size

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double getX() { return m_20185_(); }
    public double getY() { return m_20186_(); }
    public double getZ() { return m_20189_(); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public Vec3 position() { return m_20182_(); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public BlockPos blockPosition() { return m_20183_(); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_6027_(double x, double y, double z) { m_6034_(x, y, z); }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) { m_7678_(x, y, z, yRot, xRot); }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public Pose getPose() { return Pose.STANDING; }
    public EntityDimensions m_6972_(Pose pose) { return type.getDimensions(); }
    public float getBbWidth() { return dimensions.width(); }
    public float m_20206_() { return dimensions.height(); }
    public void refreshDimensions() { dimensions = m_6972_(getPose()); }

    /** Called when a synced value is set. */
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) { }

    public AABB m_20191_() {
        double w = getBbWidth() / 2.0D;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }

    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    // ---- motion

    public Vec3 m_20184_() { return deltaMovement; }
    public Vec3 getDeltaMovement() { return m_20184_(); }
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    public void setDeltaMovement(double x, double y, double z) { m_20334_(x, y, z); }
    public boolean m_20096_() { return onGround; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public void setNoGravity(boolean noGravity) { m_20242_(noGravity); }
    public boolean isNoGravity() { return noGravity; }

    public void tick() {
        baseTick();
        // The game's Entity tick only runs baseTick; here every entity also falls and moves.
        travel();
    }

    protected void baseTick() {
        f_19797_++;
        // Fire only counts down here; the game also deals burn damage every second while it lasts.
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    // plain physics: gravity, move, land on a non-air block, drag
    protected void travel() {
        Vec3 v = deltaMovement;
        if (!noGravity) v = v.m_82520_(0.0D, -0.08D, 0.0D);
        double ny = y + v.f_82480_;
        onGround = false;
        if (v.f_82480_ <= 0.0D) {
            double floor = Math.floor(y - 1.0E-7D);
            // Only the cells straight below the destination centre are tested, and any non-air
            // block counts as a full floor, unlike the game's box collision against block shapes;
            // nothing stops horizontal motion.
            for (double cell = floor; cell >= Math.floor(ny); cell--) {
                if (!level.m_8055_(BlockPos.m_274561_(x + v.f_82479_, cell, z + v.f_82481_)).m_60795_()) {
                    ny = cell + 1.0D;
                    onGround = true;
                    v = new Vec3(v.f_82479_, 0.0D, v.f_82481_);
                    break;
                }
            }
        }
        m_6034_(x + v.f_82479_, ny, z + v.f_82481_);
        double drag = onGround ? 0.546D : 0.91D;
        deltaMovement = new Vec3(v.f_82479_ * drag, v.f_82480_ * 0.98D, v.f_82481_ * drag);
    }

    // ---- names, glow, fire

    public void m_6593_(@Nullable Component name) { this.customName = name; }
    public void setCustomName(@Nullable Component name) { m_6593_(name); }

    @Nullable
    public Component getCustomName() { return customName; }
    public void m_20340_(boolean visible) { this.customNameVisible = visible; }
    public void m_146915_(boolean glowing) { this.glowing = glowing; }
    public boolean isCurrentlyGlowing() { return glowing; }
    /**
     * Always false, where the game reads the entity type's fire immunity.
     */
    public boolean m_5825_() { return false; }
    public void m_20254_(int seconds) { if (!m_5825_()) remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public boolean isOnFire() { return remainingFireTicks > 0 && !m_5825_(); }

    // ---- damage, drops, permissions

    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean m_6084_() { return !isRemoved(); }
    public boolean isAlive() { return m_6084_(); }

    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return null;
        // No pickup delay is set on the dropped item, unlike the game's default.
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    public boolean m_20310_(int level) { return false; }

    // ---- removal and players seeing it

    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void discard() { m_146870_(); }
    public boolean isRemoved() { return removalReason != null; }

    @Nullable
    public RemovalReason getRemovalReason() { return removalReason; }

    public void m_6457_(ServerPlayer player) { }

    public void m_6452_(ServerPlayer player) { }

    // ---- saving

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Glowing", glowing);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        m_6034_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        remainingFireTicks = tag.getInt("Fire");
        noGravity = tag.m_128471_("NoGravity");
        glowing = tag.m_128471_("Glowing");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    protected void m_7380_(CompoundTag tag) { }

    protected void m_7378_(CompoundTag tag) { }
}
