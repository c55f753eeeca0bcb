// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): NBT binary reading and writing.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NbtIo {
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        // Writes only the entries and the end byte; the game first writes type byte 10 and an
        // empty root name.
        tag.write(out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte id = in.readByte(); id != 0; id = in.readByte()) {
            String key = in.readUTF();
            tag.tags.put(key, switch (id) {
                case 1 -> new ByteTag(in.readByte());
                case 3 -> new IntTag(in.readInt());
                case 6 -> new DoubleTag(in.readDouble());
                case 8 -> new StringTag(in.readUTF());
                case 10 -> read(in);
                default -> throw new IOException("Unknown tag type " + id);
            });
        }
        return tag;
    }
}
