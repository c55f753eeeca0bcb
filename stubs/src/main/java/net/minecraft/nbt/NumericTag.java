// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): numeric NBT tag.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    @Override
    public Tag m_6426_() { return this; }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber());
    }

    @Override
    public int hashCode() { return getAsNumber().hashCode(); }

    /**
     * Prints the bare number, unlike Minecraft's suffixed 1b or 2.0d.
     */
    @Override
    public String toString() { return getAsNumber().toString(); }
}
