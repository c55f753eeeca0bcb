// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): bed block (two cells: foot and head).
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Unlike the game's bed, has no occupied property.
 */
public class BedBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<BedPart> PART = EnumProperty.create("part", BedPart.class);
    public static final EnumProperty<BedPart> f_49440_ = PART;

    public BedBlock(float destroyTime, float explosionResistance, SoundType soundType) {
        super(destroyTime, explosionResistance, soundType);
        registerDefaultState(Map.of(FACING, Direction.NORTH, PART, BedPart.FOOT));
    }
}
