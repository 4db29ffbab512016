// Stand-in for authlib's com.mojang.authlib.GameProfile (not authlib code): a player's UUID, name and properties.
package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;
import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;
    private final PropertyMap properties = new PropertyMap();

    /**
     * Accepts any pair; authlib throws when the id is null and the name blank.
     */
    public GameProfile(UUID id, String name) { this.id = id; this.name = name; }

    public UUID getId() { return id; }
    public String getName() { return name; }
    public PropertyMap getProperties() { return properties; }

    @Override public boolean equals(Object o) { return o instanceof GameProfile g && java.util.Objects.equals(g.id, id) && java.util.Objects.equals(g.name, name); }
    @Override public int hashCode() { return java.util.Objects.hash(id, name); }
    @Override public String toString() { return "GameProfile[id=" + id + ", name=" + name + "]"; }
}
