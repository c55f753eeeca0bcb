// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): particle options.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
