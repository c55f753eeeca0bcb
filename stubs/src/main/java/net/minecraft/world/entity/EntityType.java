// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): entity types, their builder and the vanilla types used.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.EyeOfEnder;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.Minecart;
import net.minecraft.world.entity.vehicle.MinecartChest;
import net.minecraft.world.entity.vehicle.MinecartFurnace;
import net.minecraft.world.entity.vehicle.MinecartHopper;
import net.minecraft.world.entity.vehicle.MinecartTNT;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Entity types with a size, category, tracking range and optional factory. The vanilla types here
 * are built from width, height and the builder defaults, and are put in the Forge registry when
 * the class loads.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> f_20465_ = register("lightning_bolt", LightningBolt::new, 0.0F, 0.0F);
    public static final EntityType<Arrow> f_20548_ = register("arrow", Arrow::new, 0.5F, 0.5F);
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25F, 0.25F);
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = register("falling_block", FallingBlockEntity::new, 0.98F, 0.98F);
    public static final EntityType<PrimedTnt> TNT = register("tnt", PrimedTnt::new, 0.98F, 0.98F);
    public static final EntityType<Boat> BOAT = register("boat", Boat::new, 1.375F, 0.5625F);
    public static final EntityType<Minecart> MINECART = register("minecart", Minecart::new, 0.98F, 0.7F);
    public static final EntityType<MinecartChest> CHEST_MINECART = register("chest_minecart", MinecartChest::new, 0.98F, 0.7F);
    public static final EntityType<MinecartFurnace> FURNACE_MINECART = register("furnace_minecart", MinecartFurnace::new, 0.98F, 0.7F);
    public static final EntityType<MinecartHopper> HOPPER_MINECART = register("hopper_minecart", MinecartHopper::new, 0.98F, 0.7F);
    public static final EntityType<MinecartTNT> TNT_MINECART = register("tnt_minecart", MinecartTNT::new, 0.98F, 0.7F);
    public static final EntityType<Painting> PAINTING = register("painting", Painting::new, 0.5F, 0.5F);
    public static final EntityType<FishingHook> FISHING_BOBBER = register("fishing_bobber", null, 0.25F, 0.25F);
    public static final EntityType<EyeOfEnder> EYE_OF_ENDER = register("eye_of_ender", EyeOfEnder::new, 0.25F, 0.25F);

    @Nullable
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final String id;
    private final int clientTrackingRange;

    private EntityType(@Nullable EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, String id, int clientTrackingRange) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.id = id;
        this.clientTrackingRange = clientTrackingRange;
    }

    private static <T extends Entity> EntityType<T> register(String id, @Nullable EntityFactory<T> factory, float width, float height) {
        // Each vanilla type here keeps the builder's default tracking range of 5, where the game
        // sets its own per type, such as 10 for boats.
        EntityType<T> type = Builder.m_20704_(factory, MobCategory.MISC).m_20699_(width, height).m_20712_(id);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
        return type;
    }

    // null for types the game never makes from their type alone (players, fishing hooks)
    @Nullable
    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }
    public EntityDimensions getDimensions() { return dimensions; }
    // in chunks: players this close (horizontally) see the entity
    public int clientTrackingRange() { return clientTrackingRange; }

    @Override
    public String toString() { return id; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20398_(0.6F, 1.8F);
        private int clientTrackingRange = 5, updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20398_(width, height);
            return this;
        }

        public Builder<T> m_20702_(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        /**
         * The interval stays in the builder only; the built type does not carry it, unlike the
         * game's.
         */
        public Builder<T> m_20717_(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, dimensions, id.contains(":") ? id : "minecraft:" + id, clientTrackingRange);
        }
    }
}
