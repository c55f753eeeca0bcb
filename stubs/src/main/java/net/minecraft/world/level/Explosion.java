// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): one explosion: its source and the blocks it will blow up.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public class Explosion {
    @Nullable
    private final Entity source;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(@Nullable Entity source) {
        this.source = source;
    }

    @Nullable
    public Entity getDirectSourceEntity() { return source; }

    public List<BlockPos> getToBlow() { return toBlow; }
}
