// Stand-in for Minecraft's net.minecraft.world.scores.Scoreboard (not Minecraft code): named player teams and the team of each player name.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    /** addPlayerTeam: a new empty team */
    public PlayerTeam m_83492_(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam team = new PlayerTeam(this, name);
        teams.put(name, team);
        return team;
    }

    /** addPlayerToTeam: the player leaves its old team first */
    public boolean m_6546_(String player, PlayerTeam team) {
        PlayerTeam old = teamsByPlayer.put(player, team);
        if (old != null) old.m_6809_().remove(player);
        team.m_6809_().add(player);
        return true;
    }

    /** getPlayersTeam */
    @Nullable
    public PlayerTeam m_83500_(String player) { return teamsByPlayer.get(player); }
}
