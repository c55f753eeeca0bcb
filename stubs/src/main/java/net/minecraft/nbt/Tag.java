// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): NBT tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte getId();

    void write(DataOutput out) throws IOException;

    Tag m_6426_();
}
