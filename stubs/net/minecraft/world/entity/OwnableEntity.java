// Stand-in for Minecraft's net.minecraft.world.entity.OwnableEntity (not Minecraft code): an entity with an owner UUID.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.level.Level;

public interface OwnableEntity {
    @Nullable UUID m_21805_(); // getOwnerUUID

    @Nullable
    default LivingEntity m_269323_() { // getOwner: looked up by UUID in the entity's level
        UUID id = m_21805_();
        Level level = this instanceof Entity e ? e.m_9236_() : null;
        if (id == null || level == null) return null;
        return level.getEntityByUuid(id) instanceof LivingEntity l ? l : null;
    }
}
