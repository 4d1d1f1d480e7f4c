// Stand-in for Minecraft's RandomSource: a seeded random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    public RandomSource(long seed) {
        this.random = new Random(seed);
    }

    /** nextDouble. */
    public double m_188500_() {
        return this.random.nextDouble();
    }

    /** nextInt(bound). */
    public int m_188503_(int bound) {
        return this.random.nextInt(bound);
    }
}
