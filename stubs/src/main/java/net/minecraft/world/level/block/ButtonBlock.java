// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): button block.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.AttachFace;

/**
 * Unlike the game's button, has no powered property.
 */
public class ButtonBlock extends FaceAttachedHorizontalDirectionalBlock {
    public ButtonBlock(float destroyTime, float explosionResistance, SoundType soundType) {
        super(destroyTime, explosionResistance, soundType);
        registerDefaultState(Map.of(FACING, Direction.NORTH, f_53179_, AttachFace.WALL));
    }
}
