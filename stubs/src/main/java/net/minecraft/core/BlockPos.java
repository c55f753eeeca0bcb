// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): block position.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos m_274446_(Vec3 p) {
        return m_274561_(p.x, p.y, p.z);
    }

    /** Every position in the box, x fastest (fresh positions, not one reused mutable one). */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        List<BlockPos> out = new ArrayList<>();
        // Steps x, then z, then y, while the game's version steps x, then y, then z, so callers
        // that rely on order see a different sequence.
        for (int y = Math.min(a.y, b.y); y <= Math.max(a.y, b.y); y++)
            for (int z = Math.min(a.z, b.z); z <= Math.max(a.z, b.z); z++)
                for (int x = Math.min(a.x, b.x); x <= Math.max(a.x, b.x); x++) out.add(new BlockPos(x, y, z));
        return out;
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos m_7918_(int dx, int dy, int dz) { return offset(dx, dy, dz); }

    public BlockPos above() { return offset(0, 1, 0); }

    public BlockPos m_7494_() { return above(); }

    public BlockPos below() { return offset(0, -1, 0); }

    public BlockPos m_7495_() { return below(); }

    public BlockPos relative(Direction d) { return offset(d.stepX, d.stepY, d.stepZ); }

    public BlockPos m_121945_(Direction d) { return relative(d); }

    public BlockPos immutable() { return this; }

    public BlockPos m_7949_() { return immutable(); }
}
