// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetExperiencePacket (not Minecraft code): the local player's experience.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.Player;

public class ClientboundSetExperiencePacket implements Packet<ClientGamePacketListener> {
    private final float progress;
    private final int total, level;

    public ClientboundSetExperiencePacket(float progress, int total, int level) { this.progress = progress; this.total = total; this.level = level; }

    /**
     * The handler is ignored; the values go straight onto the Minecraft instance's player, and
     * nothing happens when there is none.
     */
    @Override
    public void m_5797_(ClientGamePacketListener handler) {
        Player p = Minecraft.m_91087_().f_91074_;
        if (p == null) return;
        p.f_36080_ = progress;
        p.f_36079_ = total;
        p.f_36078_ = level;
    }
}
