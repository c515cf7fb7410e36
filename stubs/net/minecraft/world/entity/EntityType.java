// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(boolean living) {
    public Entity create(Level level) {
        // Builds no subclass, unlike the game's per-type factory.
        return living ? new LivingEntity(this, level) : new Entity(this, level);
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        return BuiltInRegistries.ENTITY_TYPE.is(this, tag);
    }
}
