// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): vanilla particle types the mod names.
package net.minecraft.core.particles;

public class ParticleTypes {
    /**
     * Plain objects that are never registered; in the game each type is an entry of the particle
     * type registry.
     */
    public static final SimpleParticleType END_ROD = new SimpleParticleType("end_rod");
    public static final SimpleParticleType EXPLOSION_EMITTER = new SimpleParticleType("explosion_emitter");
    public static final SimpleParticleType TOTEM_OF_UNDYING = new SimpleParticleType("totem_of_undying");
    /**
     * The same object as END_ROD, so either name compares equal by reference.
     */
    public static final SimpleParticleType f_123810_ = END_ROD;
    public static final SimpleParticleType f_123812_ = EXPLOSION_EMITTER;
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("flame");
    public static final SimpleParticleType f_123745_ = new SimpleParticleType("soul_fire_flame");
    public static final SimpleParticleType f_123747_ = new SimpleParticleType("flash");
    public static final SimpleParticleType f_123756_ = new SimpleParticleType("lava");
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("portal");
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("cloud");
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("crit");
    public static final SimpleParticleType f_123799_ = new SimpleParticleType("dragon_breath");
    public static final SimpleParticleType f_123809_ = new SimpleParticleType("enchant");
    public static final SimpleParticleType f_123813_ = new SimpleParticleType("explosion");
    public static final SimpleParticleType f_175830_ = new SimpleParticleType("electric_spark");
}
