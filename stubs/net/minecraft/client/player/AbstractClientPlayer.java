// Stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer (not Minecraft code): a player on the client side, with its player-info/skin lookup.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    /** getPlayerInfo: from the client connection by this player's UUID */
    protected PlayerInfo m_108558_() {
        ClientPacketListener c = Minecraft.m_91087_().m_91403_();
        return c == null ? null : c.m_104949_(m_20148_());
    }

    /** The player info's skin, else the default one. */
    public ResourceLocation getSkinTextureLocation() {
        PlayerInfo info = m_108558_();
        return info == null ? DEFAULT_SKIN : info.m_105337_();
    }
}
