// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): NBT double tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private final double value;

    public DoubleTag(double value) {
        this.value = value;
    }

    @Override
    public byte getId() { return 6; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeDouble(value); }

    @Override
    public Number getAsNumber() { return value; }
}
