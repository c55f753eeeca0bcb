// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): ice block.
package net.minecraft.world.level.block;

public class IceBlock extends Block {
    public IceBlock(float destroyTime, float explosionResistance, SoundType soundType) {
        super(destroyTime, explosionResistance, soundType);
    }
}
