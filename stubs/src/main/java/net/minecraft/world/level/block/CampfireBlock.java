// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): campfire block.
package net.minecraft.world.level.block;

public class CampfireBlock extends Block {
    public CampfireBlock(float destroyTime, float explosionResistance, SoundType soundType) {
        super(destroyTime, explosionResistance, soundType);
    }
}
