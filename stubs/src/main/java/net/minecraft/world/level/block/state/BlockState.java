// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private static final Map<BlockState, BlockState> INTERNED = new HashMap<>();
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    private BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    /** The one state of this block with these values (states are shared, so == works as in the game). */
    public static BlockState of(Block block, Map<Property<?>, Comparable<?>> values) {
        BlockState s = new BlockState(block, Map.copyOf(values));
        BlockState known = INTERNED.putIfAbsent(s, s);
        if (known != null) return known;
        // A state joins BLOCK_STATE_REGISTRY only when it is first asked for, so registry ids
        // follow request order; the game builds and registers every state of every block up front.
        Block.BLOCK_STATE_REGISTRY.add(s);
        return s;
    }

    public Block getBlock() { return block; }

    public Block m_60734_() { return getBlock(); }

    /**
     * Only this one block counts as air in this stub, unlike the game, where cave air and void air
     * report air as well.
     */
    public boolean isAir() { return block == Blocks.AIR; }

    public boolean m_60795_() { return isAir(); }

    public boolean m_60713_(Block b) { return block == b; }

    public boolean m_204336_(TagKey<Block> tag) { return block.tags.contains(tag); }

    /**
     * Every block but air gives MODEL in this stub, unlike the game, where each block chooses its
     * shape; a chest, for example, gives ENTITYBLOCK_ANIMATED.
     */
    public RenderShape m_60799_() { return isAir() ? RenderShape.INVISIBLE : RenderShape.MODEL; }

    public SoundType m_60827_() { return block.soundType; }

    public <T extends Comparable<T>> T getValue(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + block);
        return (T) v;
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> p) { return getValue(p); }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V value) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + block);
        if (!p.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + block);
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        m.put(p, value);
        return of(block, m);
    }

    @Override
    public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }

    @Override
    public int hashCode() { return System.identityHashCode(block) * 31 + values.hashCode(); }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue().toString().toLowerCase())
                .sorted().collect(Collectors.joining(",", "[", "]")));
    }
}
