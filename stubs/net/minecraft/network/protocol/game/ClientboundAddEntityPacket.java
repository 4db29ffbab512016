// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundAddEntityPacket (not Minecraft code): spawns a copy of an entity in the client level.
package net.minecraft.network.protocol.game;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final EntityType<?> type;
    private final int id;
    private final UUID uuid;
    private final double x, y, z;
    private final float yRot, xRot, yHeadRot;
    private final Vec3 motion;
    private final BlockState blockState; // falling blocks only

    public ClientboundAddEntityPacket(Entity e) {
        type = e.m_6095_(); id = e.m_19879_(); uuid = e.m_20148_();
        x = e.m_20185_(); y = e.m_20186_(); z = e.m_20189_();
        yRot = e.m_146908_(); xRot = e.m_146909_();
        yHeadRot = e instanceof LivingEntity l ? l.m_6080_() : yRot;
        motion = e.m_20184_();
        blockState = e instanceof FallingBlockEntity f ? f.m_31980_() : null;
    }

    /**
     * The handler is ignored, unlike Minecraft, which passes the packet to the listener; this stub
     * builds the entity straight into the Minecraft instance's client level.
     */
    @Override
    public void m_5797_(ClientGamePacketListener handler) {
        ClientLevel level = ClientboundPacketSupport.level();
        if (level == null || level.m_6815_(id) != null) return;
        Entity e = type.m_20615_(level);
        if (e == null) return; // players arrive through their own path
        e.m_20234_(id);
        e.m_20084_(uuid);
        e.m_7678_(x, y, z, yRot, xRot);
        e.m_20256_(motion);
        if (e instanceof LivingEntity l) { l.m_5616_(yHeadRot); l.f_20886_ = yHeadRot; l.m_5618_(yRot); }
        if (e instanceof FallingBlockEntity f && blockState != null) f.setBlockState(blockState);
        level.m_104627_(id, e);
    }
}
