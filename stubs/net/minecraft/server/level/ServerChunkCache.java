// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache (not Minecraft code): sends packets about an entity to the level's players.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) { this.level = level; }

    public void m_8394_(Entity entity, Packet<?> packet) { // broadcastAndSend: every player of the level, the entity too
        for (ServerPlayer p : level.m_6907_()) p.f_8906_.m_9829_(packet);
    }

    public void broadcast(Entity entity, Packet<?> packet) { // every player of the level but the entity itself
        for (ServerPlayer p : level.m_6907_()) if (p != entity) p.f_8906_.m_9829_(packet);
    }
}
