// Stand-in for Minecraft's net.minecraft.client.player.RemotePlayer (not Minecraft code): another player's copy on the client (moved by packets).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;

public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
        this.f_19794_ = true;
    }

    /** tick */
    @Override
    public void m_8119_() { super.m_8119_(); }
}
