// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundBlockChangedAckPacket (not Minecraft code): the server acknowledges block predictions up to a sequence.
// The stand-in client level keeps no block predictions, so handling it changes nothing.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundBlockChangedAckPacket(int sequence) implements Packet<ClientGamePacketListener> {
    @Override
    public void m_5797_(ClientGamePacketListener handler) {}
}
