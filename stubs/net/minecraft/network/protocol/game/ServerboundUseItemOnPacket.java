// Stand-in for Minecraft's net.minecraft.network.protocol.game.ServerboundUseItemOnPacket (not Minecraft code): use the held item on a block.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;

public class ServerboundUseItemOnPacket implements Packet<ServerGamePacketListener> {
    private final InteractionHand hand;
    private final BlockHitResult hit;
    private final int sequence;

    public ServerboundUseItemOnPacket(InteractionHand hand, BlockHitResult hit, int sequence) { this.hand = hand; this.hit = hit; this.sequence = sequence; }

    public InteractionHand getHand() { return hand; }
    public BlockHitResult getHitResult() { return hit; }
    public int m_238008_() { return sequence; } // getSequence

    @Override public void m_5797_(ServerGamePacketListener handler) { handler.handleUseItemOn(this); }
}
