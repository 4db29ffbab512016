// Stand-in for Minecraft's net.minecraft.network.protocol.game.ServerboundPlayerActionPacket (not Minecraft code): a digging / dropping / hand action.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;

public class ServerboundPlayerActionPacket implements Packet<ServerGamePacketListener> {
    private final Action action;
    private final BlockPos pos;
    private final int sequence;

    /**
     * This stub has no Direction for the face acted on, unlike Minecraft's packet, which carries
     * one.
     */
    public ServerboundPlayerActionPacket(Action action, BlockPos pos, int sequence) {
        this.action = action; this.pos = pos; this.sequence = sequence;
    }

    public Action m_134285_() { return action; } // getAction
    public BlockPos getPos() { return pos; }
    public int m_237987_() { return sequence; } // getSequence

    @Override public void m_5797_(ServerGamePacketListener handler) { handler.handlePlayerAction(this); }

    public enum Action { START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK, DROP_ALL_ITEMS, DROP_ITEM, RELEASE_USE_ITEM, SWAP_ITEM_WITH_OFFHAND }
}
