// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (not Minecraft code): the client's copy of a level; entities arrive by id from packets or client code.
package net.minecraft.client.multiplayer;

import java.util.List;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public class ClientLevel extends Level {
    public ClientLevel(ClientPacketListener connection, ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /** putNonPlayerEntity: replaces any entity with that id; EntityJoinLevelEvent (cancel = not added) */
    public void m_104627_(int id, Entity entity) { addWithId(id, entity); }

    /** Adds a player entity (the local player or another player's copy). */
    public void addPlayer(int id, AbstractClientPlayer player) { addWithId(id, player); }

    private void addWithId(int id, Entity entity) {
        m_171642_(id, Entity.RemovalReason.DISCARDED);
        entity.m_20234_(id);
        entity.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return;
        addEntity(entity);
    }

    /** removeEntity: takes it out at once and posts EntityLeaveLevelEvent */
    public void m_171642_(int id, Entity.RemovalReason reason) {
        Entity e = removeEntityById(id);
        if (e == null) return;
        e.remove(reason);
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this));
    }

    /** Entities dropped at the end of a tick (discarded, dead) leave the level too. */
    @Override
    protected void onEntityRemoved(Entity e) { MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this)); }

    public List<Entity> entitiesForRendering() { return getAllEntities(); }
}
