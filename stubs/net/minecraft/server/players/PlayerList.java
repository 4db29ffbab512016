// Stand-in for Minecraft's net.minecraft.server.players.PlayerList (not Minecraft code): the server's players; join, leave and respawn.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    @Nullable
    public ServerPlayer m_11259_(UUID id) { // getPlayer
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    public List<ServerPlayer> m_11314_() { return players; } // getPlayers

    // A player joins: into the list and its level (tracking both ways), then PlayerLoggedInEvent.
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.f_8906_.m_9953_();
        player.m_284548_().addPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    // respawn: a new ServerPlayer with the same profile, UUID and id replaces the old one (Clone, then PlayerRespawnEvent).
    public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
        // Respawns in the old player's level; Minecraft uses the player's respawn dimension and
        // bed or anchor position when one is set.
        ServerLevel level = old.m_284548_();
        // The new player gets a connection of its own here; Minecraft hands the old player's
        // connection to the new one.
        ServerPlayer fresh = new ServerPlayer(server, level, old.m_36316_());
        fresh.m_20234_(old.m_19879_());
        fresh.m_20084_(old.m_20148_());
        if (keepEverything) {
            fresh.m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), old.m_146908_(), old.m_146909_());
            fresh.m_21153_(old.m_21223_());
            fresh.f_36078_ = old.f_36078_; fresh.f_36079_ = old.f_36079_; fresh.f_36080_ = old.f_36080_;
            for (int i = 0; i < old.m_150109_().getContainerSize(); i++) fresh.m_150109_().setItem(i, old.m_150109_().getItem(i).m_41777_());
        } else {
            var spawn = level.getSharedSpawnPos();
            fresh.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0f, 0f);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, !keepEverything));
        level.removePlayerImmediately(old, Entity.RemovalReason.DISCARDED);
        int i = players.indexOf(old);
        if (i >= 0) players.set(i, fresh); else players.add(fresh);
        fresh.f_8906_.m_9953_();
        level.addPlayer(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, keepEverything));
        return fresh;
    }
}
