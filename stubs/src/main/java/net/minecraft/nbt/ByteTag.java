// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): NBT byte tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte value;

    public ByteTag(byte value) {
        this.value = value;
    }

    @Override
    public byte getId() { return 1; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeByte(value); }

    @Override
    public Number getAsNumber() { return value; }
}
