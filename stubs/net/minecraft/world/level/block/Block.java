// Stand-in for Minecraft's Block: one state per block; drops are the block's own item.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState state;

    public Block(boolean hasBlockEntity) {
        state = new BlockState(this, hasBlockEntity);
    }

    public BlockState defaultBlockState() {
        return state;
    }

    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity breaker, ItemStack tool) {
        List<ItemStack> drops = new ArrayList<>();
        // Ignores the tool and the loot table: always one item with the block's id.
        drops.add(new ItemStack(BuiltInRegistries.ITEM.getValue(BuiltInRegistries.BLOCK.getKey(state.getBlock())), 1));
        return drops;
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // Drops even empty stacks, at the exact centre.
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }
}
