// Stand-in for Minecraft's net.minecraft.world.scores.PlayerTeam (not Minecraft code): a named team holding player names.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class PlayerTeam {
    private final Set<String> players = new HashSet<>();

    public PlayerTeam(Scoreboard scoreboard, String name) { }

    /** getPlayers */
    public Collection<String> m_6809_() { return players; }
}
