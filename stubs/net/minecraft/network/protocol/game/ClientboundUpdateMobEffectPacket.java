// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket (not Minecraft code): gives a client entity an effect.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class ClientboundUpdateMobEffectPacket implements Packet<ClientGamePacketListener> {
    private final int entityId;
    private final MobEffectInstance effect;

    public ClientboundUpdateMobEffectPacket(int entityId, MobEffectInstance effect) {
        this.entityId = entityId;
        this.effect = new MobEffectInstance(effect.getEffect(), effect.getDuration(), effect.getAmplifier());
    }

    /**
     * This stub puts the effect on the entity itself and ignores the handler; Minecraft's packet
     * calls the listener's handleUpdateMobEffect.
     */
    @Override
    public void m_5797_(ClientGamePacketListener handler) {
        ClientLevel level = ClientboundPacketSupport.level();
        if (level != null && level.m_6815_(entityId) instanceof LivingEntity l)
            l.addEffect(new MobEffectInstance(effect.getEffect(), effect.getDuration(), effect.getAmplifier()));
    }
}
