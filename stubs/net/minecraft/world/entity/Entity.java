// Stand-in for Minecraft's net.minecraft.world.entity.Entity (not Minecraft code): id, UUID, type, position/old position, rotation, motion, NBT and tick.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private float yRot, xRot;
    private boolean onGround, noGravity, sprinting, glowing;
    private int remainingFireTicks;
    @Nullable private RemovalReason removalReason;

    public boolean f_19794_; // noPhysics
    public int f_19797_; // tickCount
    protected final SynchedEntityData f_19804_; // entityData
    public boolean f_19811_; // noCulling
    public boolean f_19812_; // hasImpulse
    public double f_19854_, f_19855_, f_19856_; // xo, yo, zo
    public float f_19859_, f_19860_; // yRotO, xRotO

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6034_(0, 0, 0);
        gatherCapabilities();
    }

    // ---- identity ----
    public EntityType<?> m_6095_() { return type; } // getType
    public UUID m_20148_() { return uuid; } // getUUID
    public void m_20084_(UUID id) { this.uuid = id; } // setUUID
    public int m_19879_() { return id; } // getId
    public void m_20234_(int id) { this.id = id; } // setId
    public Level m_9236_() { return level; } // level
    public void setLevel(Level level) { this.level = level; }
    /**
     * There is no custom name here; Minecraft's getName returns the custom name first and falls
     * back to the type's description.
     */
    public Component m_7755_() { return type == null ? Component.m_237113_(getClass().getSimpleName()) : type.getDescription(); } // getName
    @Nullable public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); } // getServer
    public DamageSources m_269291_() { return level.m_269111_(); } // damageSources

    // ---- position ----
    public double m_20185_() { return position.f_82479_; } // getX
    public double m_20186_() { return position.f_82480_; } // getY
    public double m_20189_() { return position.f_82481_; } // getZ
    public float getEyeHeight() { return m_20206_() * 0.85f; }
    public double m_20188_() { return position.f_82480_ + getEyeHeight(); } // getEyeY
    public Vec3 m_20182_() { return position; } // position
    public BlockPos m_20183_() { return BlockPos.m_274446_(position); } // blockPosition
    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement
    public void m_20256_(Vec3 v) { deltaMovement = v; } // setDeltaMovement
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); } // setDeltaMovement
    public AABB m_20191_() { return bb; } // getBoundingBox
    public float m_20205_() { return type == null ? 0 : type.getWidth(); } // getBbWidth
    public float m_20206_() { return type == null ? 0 : type.getHeight(); } // getBbHeight
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean v) { onGround = v; }

    public void m_6034_(double x, double y, double z) { // setPos: position and bounding box
        position = new Vec3(x, y, z);
        double w = m_20205_() / 2.0;
        bb = new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }

    public void setPos(Vec3 p) { m_6034_(p.f_82479_, p.f_82480_, p.f_82481_); }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo: jump there (old values too)
        m_6034_(x, y, z);
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        m_146922_(yRot); m_146926_(xRot);
        f_19859_ = this.yRot; f_19860_ = this.xRot;
    }

    public void m_20219_(Vec3 p) { m_7678_(p.f_82479_, p.f_82480_, p.f_82481_, yRot, xRot); } // moveTo

    public void m_19890_(double x, double y, double z, float yRot, float xRot) { m_7678_(x, y, z, yRot, xRot); } // absMoveTo

    public double m_20280_(Entity e) { return m_20275_(e.m_20185_(), e.m_20186_(), e.m_20189_()); } // distanceToSqr
    public double m_20275_(double x, double y, double z) { // distanceToSqr
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- rotation and view ----
    public float m_146908_() { return yRot; } // getYRot
    public float m_146909_() { return xRot; } // getXRot
    public void m_146922_(float v) { if (Float.isFinite(v)) yRot = v; } // setYRot
    /**
     * This stub clamps pitch to [-90, 90]; Minecraft's setXRot stores any finite value as given.
     */
    public void m_146926_(float v) { if (Float.isFinite(v)) xRot = Math.max(-90f, Math.min(90f, v)); } // setXRot

    // Unit vector for a pitch/yaw in degrees (yaw 0 = +Z, 90 = -X; pitch > 0 looks down).
    public static Vec3 calculateViewVector(float xRot, float yRot) {
        double p = Math.toRadians(xRot), y = Math.toRadians(yRot);
        return new Vec3(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public Vec3 m_20154_() { return calculateViewVector(xRot, yRot); } // getLookAngle
    public Vec3 m_20252_(float pt) { return calculateViewVector(f_19860_ + (xRot - f_19860_) * pt, f_19859_ + (yRot - f_19859_) * pt); } // getViewVector

    public Vec3 m_20299_(float pt) { // getEyePosition(partialTick)
        return new Vec3(f_19854_ + (m_20185_() - f_19854_) * pt, f_19855_ + (m_20186_() - f_19855_) * pt + getEyeHeight(), f_19856_ + (m_20189_() - f_19856_) * pt);
    }

    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); } // getEyePosition

    // ---- state ----
    public boolean m_213877_() { return removalReason != null; } // isRemoved
    /**
     * Minecraft also dismounts riders and passengers and tells the level's entity callback about
     * the removal; this stub only records the first reason and invalidates capabilities.
     */
    public void remove(RemovalReason reason) { if (removalReason == null) removalReason = reason; invalidateCaps(); }
    public void m_146870_() { remove(RemovalReason.DISCARDED); } // discard
    public boolean m_6084_() { return !m_213877_(); } // isAlive
    public boolean m_6087_() { return false; } // isPickable
    public boolean m_5833_() { return false; } // isSpectator
    public boolean m_6097_() { return true; } // isAttackable
    public boolean m_5829_() { return false; } // canBeCollidedWith
    public boolean m_142391_() { return !m_213877_(); } // shouldBeSaved
    public void m_20242_(boolean v) { noGravity = v; } // setNoGravity
    public boolean m_20068_() { return noGravity; } // isNoGravity
    public void m_6858_(boolean v) { sprinting = v; } // setSprinting
    public boolean m_20142_() { return sprinting; } // isSprinting
    /**
     * Fire protection is not applied here, while Minecraft shortens the fire time of living
     * entities by their armour's fire protection.
     */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); } // setSecondsOnFire
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setGlowingTag(boolean v) { glowing = v; }
    public boolean isCurrentlyGlowing() { return glowing; } // mixin target
    public boolean m_142038_() { return isCurrentlyGlowing(); } // isCurrentlyGlowing (SRG name)
    public int getTeamColor() { return 0xFFFFFF; } // mixin target
    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt: plain entities take no damage
    public void handleEntityEvent(byte id) {}
    public boolean m_7307_(Entity other) { PlayerTeam team = team(); return team != null && team == other.team(); } // isAlliedTo: the same scoreboard team

    /**
     * Without a server this gives null, while Minecraft reads the level's own scoreboard, which
     * the client has too.
     */
    @Nullable private PlayerTeam team() { // getTeam: the server scoreboard's team of the scoreboard name (a player's name, else the UUID)
        MinecraftServer server = m_20194_();
        return server == null ? null : server.m_129896_().m_83500_(this instanceof Player p ? p.m_36316_().getName() : uuid.toString());
    }
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {}

    // ---- tick ----
    public void m_8119_() { baseTick(); } // tick

    /**
     * Here tickCount rises in baseTick and fire only counts down without hurting; Minecraft
     * advances tickCount in the level's entity tick and deals fire damage.
     */
    public void baseTick() {
        f_19854_ = m_20185_(); f_19855_ = m_20186_(); f_19856_ = m_20189_();
        f_19859_ = yRot; f_19860_ = xRot;
        if (remainingFireTicks > 0) remainingFireTicks--;
        f_19797_++;
    }

    // ---- network ----
    public Packet<ClientGamePacketListener> m_5654_() { return new ClientboundAddEntityPacket(this); } // getAddEntityPacket

    // ---- NBT ----
    public CompoundTag m_20240_(CompoundTag tag) { // saveWithoutId
        tag.m_128365_("Pos", doubles(m_20185_(), m_20186_(), m_20189_()));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rot = new ListTag();
        rot.add(FloatTag.m_128566_(yRot));
        rot.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rot);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("NoGravity", noGravity);
        tag.putInt("Fire", remainingFireTicks);
        tag.m_128362_("UUID", uuid);
        m_7380_(tag);
        CompoundTag caps = serializeCaps();
        if (caps != null && !caps.isEmpty()) tag.m_128365_("ForgeCaps", caps);
        return tag;
    }

    public void m_20258_(CompoundTag tag) { // load
        ListTag pos = tag.m_128437_("Pos", Tag.TAG_DOUBLE), motion = tag.m_128437_("Motion", Tag.TAG_DOUBLE), rot = tag.m_128437_("Rotation", Tag.TAG_FLOAT);
        // Motion components above 10 in size are kept here, while Minecraft's load sets them to
        // zero.
        if (motion.size() == 3) deltaMovement = new Vec3(d(motion, 0), d(motion, 1), d(motion, 2));
        float y = rot.size() == 2 ? f(rot, 0) : yRot, x = rot.size() == 2 ? f(rot, 1) : xRot;
        if (pos.size() == 3) m_7678_(d(pos, 0), d(pos, 1), d(pos, 2), y, x);
        else { m_146922_(y); m_146926_(x); }
        onGround = tag.m_128471_("OnGround");
        noGravity = tag.m_128471_("NoGravity");
        remainingFireTicks = tag.getInt("Fire");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        m_7378_(tag);
        if (tag.m_128441_("ForgeCaps")) deserializeCaps(tag.m_128469_("ForgeCaps"));
    }

    private static ListTag doubles(double... v) { ListTag l = new ListTag(); for (double d : v) l.add(DoubleTag.m_128500_(d)); return l; }
    private static double d(ListTag l, int i) { return ((DoubleTag) l.get(i)).getAsNumber().doubleValue(); }
    private static float f(ListTag l, int i) { return ((FloatTag) l.get(i)).getAsNumber().floatValue(); }

    protected abstract void m_8097_(); // defineSynchedData
    protected abstract void m_7378_(CompoundTag tag); // readAdditionalSaveData
    protected abstract void m_7380_(CompoundTag tag); // addAdditionalSaveData

    @Override public String toString() {
        return String.format("%s['%s'/%d, l='%s', x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), m_7755_().getString(), id,
                level == null ? "~NULL~" : level.m_46472_().m_135782_(), m_20185_(), m_20186_(), m_20189_());
    }

    /**
     * The destroy argument is dropped and there is no save flag, so shouldDestroy and shouldSave
     * are absent.
     */
    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

        RemovalReason(boolean destroy) { }
    }
}
