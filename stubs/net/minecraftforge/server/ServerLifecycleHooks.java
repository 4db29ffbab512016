// Stand-in for Forge's ServerLifecycleHooks (not Forge code): remembers the running in-process server.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }

    /** Called by MinecraftServer's constructor (null when it stops). */
    public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
