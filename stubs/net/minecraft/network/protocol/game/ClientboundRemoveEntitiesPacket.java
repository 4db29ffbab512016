// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket (not Minecraft code): removes entities from the client level.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundRemoveEntitiesPacket implements Packet<ClientGamePacketListener> {
    private final int[] ids;

    public ClientboundRemoveEntitiesPacket(int... ids) { this.ids = ids.clone(); }

    /**
     * The handler is ignored; each listed id found in the Minecraft instance's level is removed
     * directly.
     */
    @Override
    public void m_5797_(ClientGamePacketListener handler) {
        ClientLevel level = ClientboundPacketSupport.level();
        if (level == null) return;
        for (int id : ids) if (level.m_6815_(id) != null) level.m_171642_(id, Entity.RemovalReason.DISCARDED);
    }
}
