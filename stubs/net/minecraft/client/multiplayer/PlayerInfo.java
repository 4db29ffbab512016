// Stand-in for Minecraft's net.minecraft.client.multiplayer.PlayerInfo (not Minecraft code): the client's entry for one player (profile and skin).
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) { this.profile = profile; }

    /** getSkinLocation: one texture per player id */
    public ResourceLocation m_105337_() {
        return new ResourceLocation("minecraft", "skins/" + profile.getId().toString().replace("-", ""));
    }
}
