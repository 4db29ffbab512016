// Helper of the stand-in (not Minecraft code): finds the in-process client's level for client-bound packets to apply themselves to.
package net.minecraft.network.protocol.game;

import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

final class ClientboundPacketSupport {
    @Nullable static ClientLevel level() { return Minecraft.m_91087_().f_91073_; }
}
