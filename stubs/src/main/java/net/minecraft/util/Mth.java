// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): math helpers.
package net.minecraft.util;

public class Mth {
    public static double m_14008_(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    /**
     * Exact sine here, while Minecraft's Mth.sin reads a lookup table.
     */
    public static float m_14031_(float a) {
        return (float) Math.sin(a);
    }

    public static int m_14167_(float v) {
        return (int) Math.ceil(v);
    }
}
