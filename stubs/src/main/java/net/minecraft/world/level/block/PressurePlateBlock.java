// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): pressure plate block.
package net.minecraft.world.level.block;

public class PressurePlateBlock extends Block {
    public PressurePlateBlock(float destroyTime, float explosionResistance, SoundType soundType) {
        super(destroyTime, explosionResistance, soundType);
    }
}
