// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket (not Minecraft code): starts the hurt flash of a client entity.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.LivingEntity;

public class ClientboundHurtAnimationPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final float yaw;

    public ClientboundHurtAnimationPacket(LivingEntity e) { this.id = e.m_19879_(); this.yaw = e.m_146908_(); }

    @Override
    public void m_5797_(ClientGamePacketListener handler) {
        ClientLevel level = ClientboundPacketSupport.level();
        // The stored yaw is never applied, unlike Minecraft, which passes it to the entity's hurt
        // animation.
        if (level != null && level.m_6815_(id) instanceof LivingEntity l) l.f_20916_ = 10;
    }
}
