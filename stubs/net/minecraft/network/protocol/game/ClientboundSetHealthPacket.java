// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetHealthPacket (not Minecraft code): the local player's health and food.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.Player;

public class ClientboundSetHealthPacket implements Packet<ClientGamePacketListener> {
    private final float health, saturation;
    private final int food;

    public ClientboundSetHealthPacket(float health, int food, float saturation) { this.health = health; this.food = food; this.saturation = saturation; }

    /**
     * Ignores the handler and sets the local player's health directly, unlike Minecraft, which
     * passes the packet to the handler.
     */
    @Override
    public void m_5797_(ClientGamePacketListener handler) {
        Player p = Minecraft.m_91087_().f_91074_;
        if (p == null) return;
        p.m_21153_(health);
        p.m_36324_().setFoodLevel(food);
        p.m_36324_().setSaturation(saturation);
    }
}
