// Stand-in for Forge's TickEvent (not Forge code): start/end tick events for server, client, players and render frames.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

public class TickEvent extends Event {
    public enum Type { LEVEL, PLAYER, CLIENT, SERVER, RENDER }
    public enum Phase { START, END }

    public final LogicalSide side;
    public final Phase phase;

    /**
     * The type argument is not stored in this stub, whereas Forge's TickEvent keeps it in a public
     * type field.
     */
    public TickEvent(Type type, LogicalSide side, Phase phase) {
        this.side = side; this.phase = phase;
    }

    public static class ServerTickEvent extends TickEvent {
        private final MinecraftServer server;

        public ServerTickEvent(Phase phase, MinecraftServer server) {
            super(Type.SERVER, LogicalSide.SERVER, phase);
            this.server = server;
        }

        public MinecraftServer getServer() { return server; }
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) { super(Type.CLIENT, LogicalSide.CLIENT, phase); }
    }

    public static class PlayerTickEvent extends TickEvent {
        public final Player player;

        /** Side follows the player's level (client level → CLIENT). */
        public PlayerTickEvent(Phase phase, Player player) {
            super(Type.PLAYER, player.m_9236_() != null && player.m_9236_().f_46443_ ? LogicalSide.CLIENT : LogicalSide.SERVER, phase);
            this.player = player;
        }
    }

    public static class RenderTickEvent extends TickEvent {
        /**
         * renderTickTime is dropped here, whereas Forge's RenderTickEvent keeps it in a public
         * renderTickTime field.
         */
        public RenderTickEvent(Phase phase, float renderTickTime) {
            super(Type.RENDER, LogicalSide.CLIENT, phase);
        }
    }
}
