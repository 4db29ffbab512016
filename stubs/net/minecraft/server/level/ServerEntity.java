// Stand-in for Minecraft's net.minecraft.server.level.ServerEntity (not Minecraft code): sends an entity's movement to the level's players.
package net.minecraft.server.level;

import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class ServerEntity {
    private final ServerLevel level;
    private final Entity f_8510_; // entity
    private double lastX, lastY, lastZ;
    private float lastYRot, lastXRot, lastHeadRot;

    public ServerEntity(ServerLevel level, Entity entity) {
        this.level = level;
        this.f_8510_ = entity;
        remember();
    }

    // Mixin target: a teleport packet when position, rotation or head rotation changed since the last call.
    public void sendChanges() {
        Entity e = f_8510_;
        float head = e instanceof LivingEntity l ? l.m_6080_() : e.m_146908_();
        if (e.m_20185_() == lastX && e.m_20186_() == lastY && e.m_20189_() == lastZ
                && e.m_146908_() == lastYRot && e.m_146909_() == lastXRot && head == lastHeadRot) return;
        remember();
        level.m_7726_().broadcast(e, new ClientboundTeleportEntityPacket(e));
    }

    private void remember() {
        lastX = f_8510_.m_20185_(); lastY = f_8510_.m_20186_(); lastZ = f_8510_.m_20189_();
        lastYRot = f_8510_.m_146908_(); lastXRot = f_8510_.m_146909_();
        lastHeadRot = f_8510_ instanceof LivingEntity l ? l.m_6080_() : lastYRot;
    }
}
