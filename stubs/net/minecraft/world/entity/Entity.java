// Stand-in for Minecraft's Entity: type, position, view, saved data and Fabric data attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int lastId;
    private final int id = ++lastId;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 look = new Vec3(0, 0, 1);
    public CompoundTag data = new CompoundTag();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    /**
     * Uses a player's eye height of 1.62 for every type, where Minecraft's depends on the type and
     * pose.
     */
    public Vec3 getEyePosition() { return position.add(0, 1.62, 0); }
    public Vec3 getLookAngle() { return look; }
    public BlockPos blockPosition() { return BlockPos.containing(position.x(), position.y(), position.z()); }
    public Component getName() { return Component.literal(BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath()); }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** Turns the view towards a point, as the mouse would. */
    public void lookAt(Vec3 target) {
        Vec3 eye = getEyePosition();
        // Only the view vector is set; Minecraft's lookAt also takes an anchor and sets yaw and
        // pitch.
        look = target.add(-eye.x(), -eye.y(), -eye.z()).scale(1 / Math.max(1e-4, target.distanceTo(eye)));
    }

    @SuppressWarnings("unchecked")
    public <A> A getAttachedOrGet(AttachmentType<A> type, Supplier<A> fallback) {
        return attachments.containsKey(type) ? (A) attachments.get(type) : fallback.get();
    }

    public <A> void setAttached(AttachmentType<A> type, A value) {
        attachments.put(type, value);
    }
}
