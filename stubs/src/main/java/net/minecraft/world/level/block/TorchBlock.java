// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): standing torch block.
package net.minecraft.world.level.block;

public class TorchBlock extends Block {
    public TorchBlock(float destroyTime, float explosionResistance, SoundType soundType) {
        super(destroyTime, explosionResistance, soundType);
    }
}
