// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    WEATHER, BLOCKS, HOSTILE
}
