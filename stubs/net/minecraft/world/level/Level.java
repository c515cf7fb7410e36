// Stand-in for Minecraft's Level: block states, block entities and entities by position, game time, one biome.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final ResourceKey<Level> dimension = new ResourceKey<>(Identifier.parse("overworld"));
    public Holder<Biome> biome = new Holder.Reference<>("minecraft:plains", new Biome());
    private long gameTime;

    public boolean isClientSide() { return false; }
    public long getGameTime() { return gameTime; }
    public void tick() { gameTime++; }
    public ResourceKey<Level> dimension() { return dimension; }
    /**
     * Every position gives the same biome.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return biome; }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public List<Entity> getEntities() { return entities; }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, BuiltInRegistries.BLOCK.getValue(Identifier.parse("air")).defaultBlockState());
    }

    /** Returns false when the position already held that state. */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        if (state.equals(blocks.put(pos, state))) {
            return false;
        }
        // A new, empty block entity replaces any old one, and no neighbour updates run, unlike the
        // game.
        if (state.hasBlockEntity()) {
            blockEntities.put(pos, new BlockEntity());
        } else {
            blockEntities.remove(pos);
        }
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }
}
