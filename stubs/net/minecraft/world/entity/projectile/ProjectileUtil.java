// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ProjectileUtil (not Minecraft code): nearest entity a segment passes through.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    // getEntityHitResult: entities in box (not the shooter, passing the filter) whose box (grown by 0.3) the segment enters; closest within maxDistSq.
    @Nullable
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistSq) {
        double best = maxDistSq;
        Entity hit = null;
        Vec3 hitPos = null;
        for (Entity e : shooter.m_9236_().m_6249_(shooter, box, filter)) {
            AABB bb = e.m_20191_().m_82400_(0.3);
            Optional<Vec3> p = bb.contains(from) ? Optional.of(from) : bb.clip(from, to);
            if (p.isEmpty()) continue;
            double d = from.distanceToSqr(p.get());
            if (d < best || hit == null && d <= best) { best = d; hit = e; hitPos = p.get(); }
        }
        return hit == null ? null : new EntityHitResult(hit, hitPos);
    }
}
