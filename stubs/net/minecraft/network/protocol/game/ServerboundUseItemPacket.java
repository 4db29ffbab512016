// Stand-in for Minecraft's net.minecraft.network.protocol.game.ServerboundUseItemPacket (not Minecraft code): use the held item in the air.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.InteractionHand;

public class ServerboundUseItemPacket implements Packet<ServerGamePacketListener> {
    private final int sequence;

    public ServerboundUseItemPacket(InteractionHand hand, int sequence) { this.sequence = sequence; }

    public int m_238013_() { return sequence; } // getSequence

    @Override public void m_5797_(ServerGamePacketListener handler) { handler.handleUseItem(this); }
}
