// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): magma block block.
package net.minecraft.world.level.block;

public class MagmaBlock extends Block {
    public MagmaBlock(float destroyTime, float explosionResistance, SoundType soundType) {
        super(destroyTime, explosionResistance, soundType);
    }
}
