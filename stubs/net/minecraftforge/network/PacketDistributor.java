// Stand-in for Forge's PacketDistributor (not Forge code): picks the server players a message goes to.
package net.minecraftforge.network;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(s -> List.of(s.get()));
    /** Players in the entity's level, without the entity itself. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(s -> tracking(s.get(), false));
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(s -> tracking(s.get(), true));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(s -> allPlayers());

    private final Function<Supplier<T>, List<ServerPlayer>> resolver;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> resolver) { this.resolver = resolver; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> resolver.apply(input)); }

    public PacketTarget noArg() { return new PacketTarget(() -> resolver.apply(() -> null)); }

    private static List<ServerPlayer> tracking(Entity entity, boolean self) {
        List<ServerPlayer> out = new ArrayList<>();
        if (entity != null && entity.m_9236_() instanceof ServerLevel level)
            for (ServerPlayer p : level.m_6907_())
                if (p != entity) out.add(p);
        if (self && entity instanceof ServerPlayer sp && !out.contains(sp)) out.add(sp);
        return out;
    }

    private static List<ServerPlayer> allPlayers() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? List.of() : List.copyOf(server.m_6846_().m_11314_());
    }

    /** The resolved receivers of one send. */
    public static final class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) { this.players = players; }

        public List<ServerPlayer> players() { return players.get(); }

        public NetworkDirection getDirection() { return NetworkDirection.PLAY_TO_CLIENT; }
    }
}
