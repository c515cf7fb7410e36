// Stand-in for Minecraft's ServerPlayerGameMode.useItemOn: unless the player sneaks (secondary use), the clicked
// block is used (SUCCESS); otherwise the item would be used on it, which the stand-in leaves at PASS.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        return player.isSecondaryUseActive() ? InteractionResult.PASS : InteractionResult.SUCCESS;
    }
}
