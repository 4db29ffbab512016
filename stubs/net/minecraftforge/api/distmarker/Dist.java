// Stand-in for Forge's Dist (not Forge code): physical sides; client and server share one process here.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;
}
