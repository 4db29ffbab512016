// Stand-in for Forge's PacketDistributor (not Forge code): picks the server players a message goes to.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(s -> List.of(s.get()));
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(s -> tracking(s.get(), true));

    private final Function<Supplier<T>, List<ServerPlayer>> resolver;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> resolver) { this.resolver = resolver; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> resolver.apply(input)); }

    private static List<ServerPlayer> tracking(Entity entity, boolean self) {
        List<ServerPlayer> out = new ArrayList<>();
        // Every other player in the entity's level counts as tracking here, whereas Forge sends
        // only to players whose clients track the entity.
        if (entity != null && entity.m_9236_() instanceof ServerLevel level)
            for (ServerPlayer p : level.m_6907_())
                if (p != entity) out.add(p);
        if (self && entity instanceof ServerPlayer sp && !out.contains(sp)) out.add(sp);
        return out;
    }

    /** The resolved receivers of one send. */
    public static final class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) { this.players = players; }

        public List<ServerPlayer> players() { return players.get(); }
    }
}
