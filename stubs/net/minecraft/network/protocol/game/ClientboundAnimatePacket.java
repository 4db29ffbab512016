// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundAnimatePacket (not Minecraft code): an entity animation (0 = swing main hand).
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class ClientboundAnimatePacket implements Packet<ClientGamePacketListener> {
    public static final int SWING_MAIN_HAND = 0;
    private final int id, action;

    public ClientboundAnimatePacket(Entity e, int action) { this.id = e.m_19879_(); this.action = action; }

    @Override
    public void m_5797_(ClientGamePacketListener handler) {
        ClientLevel level = ClientboundPacketSupport.level();
        // Only action 0 has an effect here, while Minecraft also acts on its other animation
        // actions.
        if (level != null && action == SWING_MAIN_HAND && level.m_6815_(id) instanceof LivingEntity l) l.swing();
    }
}
