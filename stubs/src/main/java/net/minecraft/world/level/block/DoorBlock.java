// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): door block (two cells: lower and upper).
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class DoorBlock extends Block {
    public static final EnumProperty<DoubleBlockHalf> HALF = EnumProperty.create("half", DoubleBlockHalf.class);
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = HALF;

    public DoorBlock(float destroyTime, float explosionResistance, SoundType soundType) {
        super(destroyTime, explosionResistance, soundType);
        registerDefaultState(Map.of(HALF, DoubleBlockHalf.LOWER));
    }
}
