// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile (not Minecraft code): an entity with an owner (UUID, looked up in the level).
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(@Nullable Entity owner) { // setOwner
        ownerUUID = owner == null ? null : owner.m_20148_();
        cachedOwner = owner;
    }

    @Nullable
    public Entity m_19749_() { // getOwner
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID == null || m_9236_() == null) return null;
        // Unlike Minecraft, which looks the owner up only on a server level, this looks it up on
        // any level.
        cachedOwner = m_9236_().getEntityByUuid(ownerUUID);
        return cachedOwner;
    }

    @Override public void m_8119_() { super.m_8119_(); } // tick

    @Override protected void m_7380_(CompoundTag tag) { if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID); }
    @Override protected void m_7378_(CompoundTag tag) { if (tag.m_128403_("Owner")) { ownerUUID = tag.m_128342_("Owner"); cachedOwner = null; } }
}
