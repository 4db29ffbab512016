// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (not Minecraft code): the server's level; tracks entities for its players,
// sends add/move/remove and block packets, keeps saved data.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSectionBlocksUpdatePacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final Map<Integer, ServerEntity> tracked = new LinkedHashMap<>();
    /**
     * Nothing in this stub changes it; Minecraft reads the shared spawn from the level's saved
     * data.
     */
    private BlockPos spawnPos = BlockPos.f_121853_;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override public MinecraftServer m_7654_() { return server; } // getServer
    public ServerChunkCache m_7726_() { return chunkSource; } // getChunkSource
    public DimensionDataStorage m_8895_() { return dataStorage; } // getDataStorage
    @Nullable public Entity m_8791_(UUID id) { return getEntityByUuid(id); } // getEntity(UUID)
    public BlockPos getSharedSpawnPos() { return spawnPos; }

    public List<ServerPlayer> m_6907_() { // players
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    // addFreshEntity: EntityJoinLevelEvent, then every player of the level starts tracking it.
    @Override
    public boolean m_7967_(Entity e) {
        if (e instanceof ServerPlayer p) return addPlayer(p);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        addEntity(e);
        tracked.put(e.m_19879_(), new ServerEntity(this, e));
        // Every player in the level starts tracking at once, whatever the distance; Minecraft's
        // chunk map tracks only players in range.
        for (ServerPlayer p : m_6907_()) startTracking(p, e);
        return true;
    }

    // A player joins the level: tracked by the others, and it starts tracking every entity already here.
    public boolean addPlayer(ServerPlayer player) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(player, this))) return false;
        addEntity(player);
        tracked.put(player.m_19879_(), new ServerEntity(this, player));
        for (Entity e : getAllEntities()) {
            if (e == player) continue;
            startTracking(player, e);
            if (e instanceof ServerPlayer other) startTracking(other, player);
        }
        return true;
    }

    private void startTracking(ServerPlayer player, Entity e) {
        if (player == e) return;
        // Only the add-entity packet is sent; Minecraft's pairing also sends the entity's data,
        // equipment and attributes.
        player.f_8906_.m_9829_(e.m_5654_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, e));
    }

    // Takes a player out now (respawn, logout, dimension change).
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        if (m_6815_(player.m_19879_()) == player || getAllEntities().contains(player)) {
            removeEntityById(player.m_19879_());
            player.remove(reason);
            onEntityRemoved(player);
        }
    }

    @Override
    protected void onEntityRemoved(Entity e) {
        tracked.remove(e.m_19879_());
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this));
        ClientboundRemoveEntitiesPacket packet = new ClientboundRemoveEntitiesPacket(e.m_19879_());
        for (ServerPlayer p : m_6907_()) if (p != e) p.f_8906_.m_9829_(packet);
    }

    @Override
    protected void onBlockStateChange(BlockPos pos, BlockState old, BlockState now) {
        // Each change goes out at once in its own section packet; Minecraft collects changes per
        // chunk section and sends them during the tick.
        ClientboundSectionBlocksUpdatePacket packet = new ClientboundSectionBlocksUpdatePacket(Map.of(pos.m_7949_(), now));
        for (ServerPlayer p : m_6907_()) p.f_8906_.m_9829_(packet);
    }

    // tick: game time, every entity through guardEntityTick, drop removed ones, then send movement.
    @Override
    public void tick() {
        super.tick();
        for (ServerEntity se : new ArrayList<>(tracked.values())) se.sendChanges();
    }
}
