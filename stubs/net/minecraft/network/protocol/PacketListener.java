// Stand-in for Minecraft's net.minecraft.network.protocol.PacketListener (not Minecraft code): the side a packet is handled on.
package net.minecraft.network.protocol;

public interface PacketListener {
}
