// Stand-in for Forge's PlayMessages (not Forge code): the spawn packet for modded entities, applied to the client level.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.UUID;

public final class PlayMessages {
    /** Type key, id, UUID, position, rotations, motion and the entity's extra spawn data. */
    public static class SpawnEntity implements Packet<ClientGamePacketListener> {
        public final ResourceLocation typeKey;
        public final int entityId;
        public final UUID uuid;
        public final double posX, posY, posZ;
        public final float yRot, xRot;
        public final Vec3 motion;
        public final byte[] spawnData;

        /**
         * The entity's values are kept in fields of this object and only the extra spawn data goes
         * through a byte buffer; Forge writes the whole message to the connection.
         */
        public SpawnEntity(Entity e) {
            this.typeKey = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
            this.entityId = e.m_19879_();
            this.uuid = e.m_20148_();
            this.posX = e.m_20185_();
            this.posY = e.m_20186_();
            this.posZ = e.m_20189_();
            this.yRot = e.m_146908_();
            this.xRot = e.m_146909_();
            this.motion = e.m_20184_();
            byte[] data = new byte[0];
            if (e instanceof IEntityAdditionalSpawnData extra) {
                FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
                extra.writeSpawnData(buf);
                data = new byte[buf.readableBytes()];
                buf.readBytes(data);
            }
            this.spawnData = data;
        }

        public EntityType<?> getType() { return ForgeRegistries.ENTITY_TYPES.getValue(typeKey); }

        /** Creates the entity in the client level (like the vanilla add-entity packet). */
        @Override
        public void m_5797_(ClientGamePacketListener handler) {
            // The handler argument is ignored and the client level comes from the Minecraft
            // singleton, so the entity is added at once on the calling thread.
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            EntityType<?> type = getType();
            if (level == null || type == null) return;
            Entity e = type.m_20615_(level);
            if (e == null) return;
            e.m_20234_(entityId);
            e.m_20084_(uuid);
            e.m_7678_(posX, posY, posZ, yRot, xRot);
            e.m_20256_(motion);
            if (e instanceof IEntityAdditionalSpawnData extra)
                extra.readSpawnData(new FriendlyByteBuf(Unpooled.wrappedBuffer(spawnData)));
            level.m_104627_(entityId, e);
        }

        @Override public String toString() { return "SpawnEntity[" + typeKey + " id=" + entityId + "]"; }
    }
}
