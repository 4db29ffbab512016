// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket (not Minecraft code): an entity's new position and rotations.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class ClientboundTeleportEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final double x, y, z;
    private final float yRot, xRot, yHeadRot;
    private final boolean onGround;

    /**
     * Rotations stay full floats here, unlike Minecraft, which packs each into a byte.
     */
    public ClientboundTeleportEntityPacket(Entity e) {
        id = e.m_19879_();
        x = e.m_20185_(); y = e.m_20186_(); z = e.m_20189_();
        yRot = e.m_146908_(); xRot = e.m_146909_();
        yHeadRot = e instanceof LivingEntity l ? l.m_6080_() : yRot;
        onGround = e.onGround();
    }

    /**
     * Ignores the handler and moves the entity itself, unlike Minecraft, which passes the packet
     * to the handler.
     */
    @Override
    public void m_5797_(ClientGamePacketListener handler) {
        ClientLevel level = ClientboundPacketSupport.level();
        Entity e = level == null ? null : level.m_6815_(id);
        if (e == null) return;
        e.m_6034_(x, y, z); // old position stays, so the client interpolates
        e.m_146922_(yRot);
        e.m_146926_(xRot);
        e.setOnGround(onGround);
        if (e instanceof LivingEntity l) { l.m_5616_(yHeadRot); l.m_5618_(yRot); }
    }
}
