// Stand-in for Minecraft's net.minecraft.client.resources.DefaultPlayerSkin (not Minecraft code): the default skin chosen by a player's UUID.
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    /** getDefaultSkin(UUID): wide Steve or slim Alex by the UUID's hash */
    public static ResourceLocation m_118627_(UUID id) {
        return new ResourceLocation("minecraft", (id.hashCode() & 1) == 1 ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
    }
}
