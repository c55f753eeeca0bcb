// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): NBT int tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int value;

    public IntTag(int value) {
        this.value = value;
    }

    @Override
    public byte getId() { return 3; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeInt(value); }

    @Override
    public Number getAsNumber() { return value; }
}
