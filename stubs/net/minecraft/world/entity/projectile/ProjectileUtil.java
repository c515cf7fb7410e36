// Stand-in for Minecraft's ProjectileUtil.getHitResultOnViewVector: steps along the view until it is inside an
// entity's 0.6 x 1.8 box; entities only, it answers null where the game would give a block hit or a miss.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    public static HitResult getHitResultOnViewVector(Entity viewer, Predicate<Entity> filter, double range) {
        for (double distance = 0; distance <= range; distance += 0.05) {
            Vec3 point = viewer.getEyePosition().add(viewer.getLookAngle().scale(distance));
            for (Entity entity : viewer.level().getEntities()) {
                if (entity != viewer && filter.test(entity) && Math.abs(point.x() - entity.position().x()) < 0.3
                        && Math.abs(point.z() - entity.position().z()) < 0.3 && point.y() >= entity.position().y() && point.y() < entity.position().y() + 1.8) {
                    return new EntityHitResult(entity);
                }
            }
        }
        return null;
    }
}
