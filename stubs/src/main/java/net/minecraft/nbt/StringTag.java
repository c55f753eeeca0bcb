// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): NBT string tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
    @Override
    public byte getId() { return 8; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeUTF(value); }

    @Override
    public Tag m_6426_() { return this; }

    @Override
    public String toString() { return '"' + value + '"'; }
}
