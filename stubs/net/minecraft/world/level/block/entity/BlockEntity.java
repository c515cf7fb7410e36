// Stand-in for Minecraft's BlockEntity: its saved data.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;

public class BlockEntity {
    public CompoundTag data = new CompoundTag();
}
