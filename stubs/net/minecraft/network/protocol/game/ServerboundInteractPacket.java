// Stand-in for Minecraft's net.minecraft.network.protocol.game.ServerboundInteractPacket (not Minecraft code): attack or interact with an entity.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ServerboundInteractPacket implements Packet<ServerGamePacketListener> {
    private final int entityId;
    private final boolean attack;

    public ServerboundInteractPacket(int entityId, boolean attack) { this.entityId = entityId; this.attack = attack; }

    public int getEntityId() { return entityId; }
    public boolean isAttack() { return attack; }

    @Override public void m_5797_(ServerGamePacketListener handler) { handler.handleInteract(this); }
}
