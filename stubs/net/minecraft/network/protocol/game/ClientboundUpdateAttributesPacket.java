// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundUpdateAttributesPacket (not Minecraft code): attribute values of an entity (kept, not applied).
package net.minecraft.network.protocol.game;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

public class ClientboundUpdateAttributesPacket implements Packet<ClientGamePacketListener> {
    private final Map<Attribute, Double> values = new LinkedHashMap<>();

    public ClientboundUpdateAttributesPacket(int entityId, Collection<AttributeInstance> attributes) {
        for (AttributeInstance a : attributes) values.put(a.getAttribute(), a.m_22135_());
    }

    /**
     * The handler is never called in this stub, unlike Minecraft, where the packet calls
     * handleUpdateAttributes.
     */
    @Override public void m_5797_(ClientGamePacketListener handler) {}
}
