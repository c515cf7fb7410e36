// Stand-in for Minecraft's BlockDataAccessor.
package net.minecraft.server.commands.data;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

public record BlockDataAccessor(BlockEntity entity, BlockPos pos) implements DataAccessor {
    @Override public CompoundTag getData() { return entity.data.copy(); }
    /**
     * Only stores the tag; Minecraft loads it into the block entity.
     */
    @Override public void setData(CompoundTag data) { entity.data = data; }
}
