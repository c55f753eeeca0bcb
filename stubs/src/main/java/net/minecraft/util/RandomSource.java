// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() {
        // Wraps java.util.Random, while Minecraft's create returns its own legacy generator.
        Random r = new Random();
        return new RandomSource() {
            public double m_188500_() { return r.nextDouble(); }

            public float m_188501_() { return r.nextFloat(); }

            public int m_188503_(int bound) { return r.nextInt(bound); }
        };
    }

    double m_188500_();

    float m_188501_();

    int m_188503_(int bound);
}
