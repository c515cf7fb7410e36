// Stand-in for Minecraft's Player: name, sneaking, inventory and block reach.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    private final String name;
    public final List<ItemStack> inventory = new ArrayList<>();
    private boolean sneaking;

    public Player(Level level, String name) {
        super(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse("player")), level);
        this.name = name;
    }

    @Override public Component getName() { return Component.literal(name); }
    /** Spectator mode is not modelled. */
    public boolean isSpectator() { return false; }
    public boolean isSecondaryUseActive() { return sneaking; }
    public void setShiftKeyDown(boolean sneaking) { this.sneaking = sneaking; }

    public boolean addItem(ItemStack stack) {
        // Never fails or merges, unlike the game's slot inventory.
        return inventory.add(stack);
    }

    /** Vanilla survival reach is 4.5 blocks from the eyes to the block. */
    public boolean isWithinBlockInteractionRange(BlockPos pos, double extra) {
        // Measures to the block's centre against a fixed 4.5, not to the nearest face with the
        // reach attribute as the game does.
        return getEyePosition().distanceTo(new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5)) < 4.5 + extra;
    }
}
