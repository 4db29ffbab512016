// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSectionBlocksUpdatePacket (not Minecraft code): block changes for the client level.
package net.minecraft.network.protocol.game;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.state.BlockState;

public class ClientboundSectionBlocksUpdatePacket implements Packet<ClientGamePacketListener> {
    private final Map<BlockPos, BlockState> changes;

    public ClientboundSectionBlocksUpdatePacket(Map<BlockPos, BlockState> changes) { this.changes = new LinkedHashMap<>(changes); }

    public void m_132992_(BiConsumer<BlockPos, BlockState> action) { changes.forEach(action); } // runUpdates

    @Override
    public void m_5797_(ClientGamePacketListener handler) {
        if (handler instanceof ClientPacketListener listener) { listener.handleChunkBlocksUpdate(this); return; }
        // For any other handler, this stub writes the blocks into the Minecraft instance's level
        // itself with a fixed flag value of 19.
        ClientLevel level = ClientboundPacketSupport.level();
        if (level != null) m_132992_((pos, state) -> level.m_7731_(pos, state, 19));
    }
}
