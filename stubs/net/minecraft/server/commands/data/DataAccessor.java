// Stand-in for Minecraft's DataAccessor: reads and writes the NBT of an entity or block entity.
package net.minecraft.server.commands.data;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.nbt.CompoundTag;

public interface DataAccessor {
    CompoundTag getData() throws CommandSyntaxException;

    void setData(CompoundTag data) throws CommandSyntaxException;
}
