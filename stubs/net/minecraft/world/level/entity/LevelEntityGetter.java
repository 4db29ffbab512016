// Stand-in for Minecraft's net.minecraft.world.level.entity.LevelEntityGetter (not Minecraft code): read access to a level's entities.
package net.minecraft.world.level.entity;

import java.util.UUID;
import javax.annotation.Nullable;

public interface LevelEntityGetter<T> {
    @Nullable T get(int id);
    @Nullable T get(UUID id);
    Iterable<T> m_142273_(); // getAll
}
