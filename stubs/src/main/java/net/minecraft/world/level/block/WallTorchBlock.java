// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): wall torch block.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.Direction;

public class WallTorchBlock extends TorchBlock {
    public WallTorchBlock(float destroyTime, float explosionResistance, SoundType soundType) {
        super(destroyTime, explosionResistance, soundType);
        registerDefaultState(Map.of(HorizontalDirectionalBlock.FACING, Direction.NORTH));
    }
}
