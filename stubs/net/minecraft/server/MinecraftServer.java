// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (not Minecraft code): three levels, the player list, commands and the tick loop.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final Commands commands;
    private final Scoreboard scoreboard = new Scoreboard();
    private int tickCount;

    public MinecraftServer() {
        // Only these three dimensions exist here; Minecraft creates one level for each dimension
        // in the world's settings.
        for (ResourceKey<Level> key : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) levels.put(key, new ServerLevel(this, key));
        playerList = new PlayerList(this);
        ServerLifecycleHooks.setCurrentServer(this);
        commands = new Commands(); // posts RegisterCommandsEvent
    }

    public PlayerList m_6846_() { return playerList; } // getPlayerList
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); } // overworld
    public Iterable<ServerLevel> m_129785_() { return levels.values(); } // getAllLevels
    public int m_129921_() { return tickCount; } // getTickCount
    public Commands m_129892_() { return commands; } // getCommands
    public Scoreboard m_129896_() { return scoreboard; } // getScoreboard

    // One server tick: ServerTickEvent START, every level, tick count, ServerTickEvent END.
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : new ArrayList<>(levels.values())) level.tick();
        // Raised after the levels tick here; Minecraft raises it first, so levels see a count one
        // higher.
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
