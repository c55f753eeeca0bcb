// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): fire block.
package net.minecraft.world.level.block;

public class FireBlock extends Block {
    public FireBlock(float destroyTime, float explosionResistance, SoundType soundType) {
        super(destroyTime, explosionResistance, soundType);
    }
}
