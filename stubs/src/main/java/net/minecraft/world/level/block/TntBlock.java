// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): TNT block block.
package net.minecraft.world.level.block;

public class TntBlock extends Block {
    public TntBlock(float destroyTime, float explosionResistance, SoundType soundType) {
        super(destroyTime, explosionResistance, soundType);
    }
}
