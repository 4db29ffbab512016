// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener (not Minecraft code): the client's connection; keeps player infos and records packets it sends.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;

public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;
    private final Map<UUID, PlayerInfo> playerInfos = new HashMap<>();
    /** Every packet sent to the server, in order (the host may clear it). */
    public final List<Packet<?>> sent = new ArrayList<>();

    public ClientPacketListener(Minecraft mc) { this.minecraft = mc; }

    /** send (mixin target "send"): recorded only; mod packets go through Forge's channel */
    public void send(Packet<?> packet) { sent.add(packet); }

    /** getPlayerInfo: known entries, and the local player's own profile */
    public PlayerInfo m_104949_(UUID id) {
        PlayerInfo info = playerInfos.get(id);
        if (info == null && minecraft.f_91074_ != null && minecraft.f_91074_.m_20148_().equals(id)) {
            info = new PlayerInfo(minecraft.f_91074_.m_36316_());
            playerInfos.put(id, info);
        }
        return info;
    }

    /** handleChunkBlocksUpdate (mixin target): sets each block of the section update in the client level */
    public void handleChunkBlocksUpdate(net.minecraft.network.protocol.game.ClientboundSectionBlocksUpdatePacket packet) {
        ClientLevel level = minecraft.f_91073_;
        if (level != null) packet.m_132992_((pos, state) -> level.m_7731_(pos, state, 19));
    }
}
