// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public record BlockState(Block getBlock, boolean hasBlockEntity) {
    public boolean is(Block block) { return getBlock == block; }
    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.is(getBlock, tag); }
    /**
     * Only the path air counts, so cave_air and void_air give false, unlike the game.
     */
    public boolean isAir() { return BuiltInRegistries.BLOCK.getKey(getBlock).getPath().equals("air"); }

    /** Experience and similar after-break effects; the stand-in has none. */
    public void spawnAfterBreak(ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
    }
}
