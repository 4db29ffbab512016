// Stand-in for Minecraft's net.minecraft.util.RandomSource (not Minecraft code): a random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int m_188503_(int bound); // nextInt

    double nextDouble();
    float nextFloat();
    boolean nextBoolean();

    static RandomSource create() { return create(new Random().nextLong()); }

    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            @Override public int m_188503_(int bound) { return r.nextInt(bound); }
            @Override public double nextDouble() { return r.nextDouble(); }
            @Override public float nextFloat() { return r.nextFloat(); }
            @Override public boolean nextBoolean() { return r.nextBoolean(); }
        };
    }
}
