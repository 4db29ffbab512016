// Stand-in for Minecraft's net.minecraft.world.level.Level (not Minecraft code): entities by id/UUID, block states (air by default), game time, queries, clip.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld")); // OVERWORLD
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "the_nether")); // NETHER
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "the_end")); // END

    public final boolean f_46443_; // isClientSide
    private final ResourceKey<Level> dimension;
    private final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final LevelChunk chunk = new LevelChunk(this);
    private final RandomSource random = RandomSource.create();
    private final RegistryAccess registryAccess = RegistryAccess.builtin();
    private final DamageSources damageSources = new DamageSources(registryAccess);
    private long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    public boolean m_5776_() { return f_46443_; } // isClientSide
    public ResourceKey<Level> m_46472_() { return dimension; } // dimension
    public long m_46467_() { return gameTime; } // getGameTime
    public RandomSource m_213780_() { return random; } // getRandom
    public RegistryAccess m_9598_() { return registryAccess; } // registryAccess
    public DamageSources m_269111_() { return damageSources; } // damageSources
    @Nullable public MinecraftServer m_7654_() { return null; } // getServer (the server level has one)
    /**
     * Fixed for every dimension here, unlike Minecraft, where the dimension type sets the range,
     * so the Nether runs from 0 to 256.
     */
    public int m_141937_() { return -64; } // getMinBuildHeight
    public int getMaxBuildHeight() { return 320; }
    public boolean isOutsideBuildHeight(BlockPos p) { return p.m_123342_() < m_141937_() || p.m_123342_() >= getMaxBuildHeight(); }

    // ---- blocks ----
    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); } // getBlockState
    /**
     * One chunk serves every position, unlike Minecraft, where each 16 by 16 column has its own
     * chunk.
     */
    public LevelChunk m_46745_(BlockPos pos) { return chunk; } // getChunkAt

    // Raw write used by LevelChunk: returns the previous state (air if none).
    public BlockState putBlockState(BlockPos pos, BlockState state) {
        BlockState old = state.m_60795_() ? blocks.remove(pos.m_7949_()) : blocks.put(pos.m_7949_(), state);
        return old == null ? Blocks.f_50016_.m_49966_() : old;
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { // setBlock: through the chunk; true if the state changed
        if (isOutsideBuildHeight(pos)) return false;
        // The flags are not passed on, whereas in Minecraft flag 1 updates neighbours and flag 2
        // sends the change to clients.
        BlockState old = m_46745_(pos).setBlockState(pos, state, false);
        if (old == null) return false;
        onBlockStateChange(pos, old, state);
        return true;
    }

    protected void onBlockStateChange(BlockPos pos, BlockState old, BlockState now) {}

    /**
     * Only checks the build height here, while Minecraft also requires the chunk at that position
     * to be loaded.
     */
    public boolean m_46749_(BlockPos pos) { return !isOutsideBuildHeight(pos); } // isLoaded
    public boolean m_46739_(BlockPos pos) { // isInWorldBounds: inside the build height and the horizontal bound of ±30,000,000
        int x = pos.m_123341_(), z = pos.m_123343_();
        return !isOutsideBuildHeight(pos) && x >= -30000000 && z >= -30000000 && x < 30000000 && z < 30000000;
    }

    /**
     * Any stored block above blocks the sky, unlike Minecraft, which goes by full sky light that
     * glass lets through.
     */
    public boolean m_45527_(BlockPos pos) { // canSeeSky: nothing but air above
        for (BlockPos p : blocks.keySet())
            if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() > pos.m_123342_()) return false;
        return true;
    }

    // clip: walks the segment in 0.05 steps; the first non-air block is the hit, else a miss at the end.
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo(), d = to.m_82546_(from);
        double len = d.m_82553_();
        // Fixed 0.05 samples treat any non-air block as a full cube and ignore the block and fluid
        // modes, unlike Minecraft's exact block-by-block walk.
        int steps = Math.max(1, (int) Math.ceil(len / 0.05));
        BlockPos prev = BlockPos.m_274446_(from);
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(d.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(p);
            if (!m_8055_(pos).m_60795_()) {
                AABB cube = new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
                Vec3 hit = cube.clip(from, to).orElse(p);
                Direction face = pos.equals(prev) ? Direction.getNearest(-d.f_82479_, -d.f_82480_, -d.f_82481_)
                        : Direction.getNearest(prev.m_123341_() - pos.m_123341_(), prev.m_123342_() - pos.m_123342_(), prev.m_123343_() - pos.m_123343_());
                return new BlockHitResult(hit, face, pos, false);
            }
            prev = pos;
        }
        return BlockHitResult.m_82426_(to, Direction.getNearest(-d.f_82479_, -d.f_82480_, -d.f_82481_), BlockPos.m_274446_(to));
    }

    // ---- entities ----
    // Puts the entity into this level's maps (no events); used by addFreshEntity and the client level.
    public void addEntity(Entity e) {
        e.setLevel(this);
        entitiesById.put(e.m_19879_(), e);
        entitiesByUuid.put(e.m_20148_(), e);
    }

    // Takes the entity out of the maps (no events); returns it or null.
    @Nullable
    public Entity removeEntityById(int id) {
        Entity e = entitiesById.remove(id);
        if (e != null && entitiesByUuid.get(e.m_20148_()) == e) entitiesByUuid.remove(e.m_20148_());
        return e;
    }

    public boolean m_7967_(Entity e) { // addFreshEntity: EntityJoinLevelEvent (cancel = not added), then stored
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        // Unlike Minecraft, which refuses an entity whose UUID is already present, a duplicate
        // here replaces the earlier UUID entry.
        addEntity(e);
        return true;
    }

    /**
     * Runs the event at once on this side, whereas Minecraft's server level sends it to tracking
     * clients instead.
     */
    public void m_7605_(Entity e, byte event) { e.handleEntityEvent(event); } // broadcastEntityEvent

    @Nullable public Entity m_6815_(int id) { Entity e = entitiesById.get(id); return e == null || e.m_213877_() ? null : e; } // getEntity
    @Nullable public Entity getEntityByUuid(UUID id) { Entity e = entitiesByUuid.get(id); return e == null || e.m_213877_() ? null : e; }
    @Nullable public Player m_46003_(UUID id) { return getEntityByUuid(id) instanceof Player p ? p : null; } // getPlayerByUUID

    // Every entity not removed, in insertion order.
    public List<Entity> getAllEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entitiesById.values()) if (!e.m_213877_()) out.add(e);
        return out;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (!cls.isInstance(e) || !e.m_20191_().m_82381_(box)) continue;
            T t = cls.cast(e);
            if (filter == null || filter.test(t)) out.add(t);
        }
        return out;
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) { // getEntities
        List<Entity> out = new ArrayList<>();
        for (Entity e : getAllEntities())
            if (e != except && e.m_20191_().m_82381_(box) && (filter == null || filter.test(e))) out.add(e);
        return out;
    }

    // Mixin target: runs one entity's tick; a failure names the entity.
    public <T extends Entity> void guardEntityTick(Consumer<T> ticker, T entity) {
        try {
            ticker.accept(entity);
        } catch (RuntimeException | Error t) {
            // Minecraft instead builds a crash report and throws ReportedException.
            throw new IllegalStateException("Ticking entity " + entity, t);
        }
    }

    // Ticks every entity, then drops the removed ones (onEntityRemoved for each).
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entitiesById.values())) if (!e.m_213877_()) guardEntityTick(Entity::m_8119_, e);
        for (Entity e : new ArrayList<>(entitiesById.values())) {
            if (e.m_213877_() && entitiesById.get(e.m_19879_()) == e) {
                removeEntityById(e.m_19879_());
                onEntityRemoved(e);
            }
        }
    }

    protected void onEntityRemoved(Entity e) {}

    public void tick() {
        gameTime++;
        tickEntities();
    }

    @Override public String toString() { return getClass().getSimpleName() + "[" + dimension.m_135782_() + "]"; }

    /** getBlockEntity: the stand-in keeps no block entities. */
    @Nullable public net.minecraft.world.level.block.entity.BlockEntity m_7702_(BlockPos pos) { return null; }
}
