// Stand-in for Minecraft's net.minecraft.network.protocol.Packet (not Minecraft code): a message handled by a listener of its side.
package net.minecraft.network.protocol;

public interface Packet<T extends PacketListener> {
    void m_5797_(T handler); // handle
}
