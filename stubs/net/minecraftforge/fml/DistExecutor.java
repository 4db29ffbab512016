// Stand-in for Forge's DistExecutor (not Forge code): client and server share this process, so every dist runs.
package net.minecraftforge.fml;

import net.minecraftforge.api.distmarker.Dist;

import java.util.function.Supplier;

public final class DistExecutor {
    /** Runs the runnable: both dists are present in the stand-in. */
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        toRun.get().run();
    }
}
