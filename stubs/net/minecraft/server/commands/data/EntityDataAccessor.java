// Stand-in for Minecraft's EntityDataAccessor.
package net.minecraft.server.commands.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public record EntityDataAccessor(Entity entity) implements DataAccessor {
    @Override public CompoundTag getData() { return entity.data.copy(); }
    /**
     * Accepts players too, which Minecraft refuses.
     */
    @Override public void setData(CompoundTag data) { entity.data = data; }
}
