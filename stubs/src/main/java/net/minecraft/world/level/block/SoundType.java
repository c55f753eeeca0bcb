// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): block sound set.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Carries only a hit sound, named block.<name>.hit; the game's sound sets also hold break, step,
 * place and fall sounds.
 */
public class SoundType {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F, "stone");
    public static final SoundType WOOD = new SoundType(1.0F, 1.0F, "wood");
    public static final SoundType GRAVEL = new SoundType(1.0F, 1.0F, "gravel");
    public static final SoundType GRASS = new SoundType(1.0F, 1.0F, "grass");
    public static final SoundType SAND = new SoundType(1.0F, 1.0F, "sand");
    public static final SoundType GLASS = new SoundType(1.0F, 1.0F, "glass");
    public static final SoundType METAL = new SoundType(1.0F, 1.5F, "metal");
    public static final SoundType WOOL = new SoundType(1.0F, 1.0F, "wool");
    public static final SoundType ANVIL = new SoundType(0.3F, 1.0F, "anvil");

    private final float volume, pitch;
    private final SoundEvent hitSound;

    public SoundType(float volume, float pitch, String name) {
        this.volume = volume;
        this.pitch = pitch;
        this.hitSound = SoundEvent.createVariableRangeEvent(new ResourceLocation("block." + name + ".hit"));
    }

    public float m_56773_() { return volume; }

    public float m_56774_() { return pitch; }

    public SoundEvent m_56778_() { return hitSound; }
}
