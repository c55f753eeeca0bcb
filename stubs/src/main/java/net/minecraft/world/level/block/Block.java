// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a block type: hardness, resistance, sound, states, item and drops.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    /** Every block state made so far; a state's id is its index. */
    public static final List<BlockState> BLOCK_STATE_REGISTRY = new ArrayList<>();
    private final float destroyTime, explosionResistance;
    public final SoundType soundType;
    public final Set<TagKey<Block>> tags = new HashSet<>();
    /** Set by the BlockItem made for this block. */
    @Nullable
    public Item item;
    private BlockState defaultState;

    public Block(float destroyTime, float explosionResistance, SoundType soundType) {
        this.destroyTime = destroyTime;
        this.explosionResistance = explosionResistance;
        this.soundType = soundType;
    }

    protected final void registerDefaultState(Map<Property<?>, Comparable<?>> values) {
        defaultState = BlockState.of(this, values);
    }

    public BlockState defaultBlockState() {
        if (defaultState == null) registerDefaultState(Map.of());
        return defaultState;
    }

    public BlockState m_49966_() { return defaultBlockState(); }

    public float m_155943_() { return destroyTime; }

    public float m_7325_() { return explosionResistance; }

    public Item asItem() { Item air = Items.AIR; return item != null ? item : air; } // reading Items first makes the block items

    public Item m_5456_() { return asItem(); }

    public static int getId(@Nullable BlockState state) {
        return state == null ? 0 : BLOCK_STATE_REGISTRY.indexOf(state);
    }

    public static int m_49956_(@Nullable BlockState state) { return getId(state); }

    /** No loot tables: a block drops one of its own item; the upper door half and the bed foot drop nothing. */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity,
                                           @Nullable Entity entity, ItemStack tool) {
        Block b = state.getBlock();
        if (b.asItem() == Items.AIR || b instanceof DoorBlock && state.getValue(DoorBlock.HALF) == DoubleBlockHalf.UPPER
                || b instanceof BedBlock && state.getValue(BedBlock.PART) == BedPart.FOOT) return List.of();
        return List.of(new ItemStack(b.asItem()));
    }

    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity,
                                           @Nullable Entity entity, ItemStack tool) {
        return getDrops(state, level, pos, blockEntity, entity, tool);
    }

    /** Drops a stack as an item entity at the block's centre. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (!level.f_46443_ && !stack.m_41619_())
            level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }

    @Override
    public String toString() {
        return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
    }
}
