// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource (not Minecraft code): a damage type plus the direct and causing entities.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable private final Entity causingEntity;

    /**
     * This stub drops the direct entity, unlike Minecraft's DamageSource, which keeps it for
     * getDirectEntity.
     */
    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type; this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) { this(type, entity, entity); }

    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    @Nullable public Entity m_7639_() { return causingEntity; } // getEntity
    public String m_19385_() { return type.value().msgId(); } // getMsgId

    @Override public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
