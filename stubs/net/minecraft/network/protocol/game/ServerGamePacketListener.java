// Stand-in for Minecraft's net.minecraft.network.protocol.game.ServerGamePacketListener (not Minecraft code): the server side of the game connection.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.PacketListener;

public interface ServerGamePacketListener extends PacketListener {
    void handlePlayerAction(ServerboundPlayerActionPacket packet);
    void handleUseItemOn(ServerboundUseItemOnPacket packet);
    void handleUseItem(ServerboundUseItemPacket packet);
    void handleInteract(ServerboundInteractPacket packet);
}
