// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener (not Minecraft code): the client side of the game connection.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
