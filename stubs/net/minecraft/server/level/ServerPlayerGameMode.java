// Stand-in for Minecraft's ServerPlayerGameMode.useItemOn: SUCCESS stands for the block being used, which sneaking
// (secondary use) prevents.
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
