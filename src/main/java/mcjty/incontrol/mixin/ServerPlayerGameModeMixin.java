/*
 * Hooks the server's handling of a player using an item on a block so that click rules run first.
 * The wrapper fires a right-click event through InControl.CLICKS and fails the interaction when a
 * rule cancels it. Otherwise it sets a per-instance flag for the duration of the original call,
 * and the second hook reads that flag to decide whether sneaking counts.
 */
package mcjty.incontrol.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import mcjty.incontrol.InControl;
import mcjty.incontrol.platform.RuleEvents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ServerPlayerGameMode.class)
public abstract class ServerPlayerGameModeMixin {

    @Unique private boolean incontrol$forceBlockUse;

    @WrapMethod(method = "useItemOn")
    private InteractionResult incontrol$rightClick(ServerPlayer player, Level level, ItemStack stack,
                                                   InteractionHand hand, BlockHitResult hit,
                                                   Operation<InteractionResult> original) {
        // Spectators skip the rules entirely and get the unmodified behaviour.
        if (player.isSpectator()) {
            return original.call(player, level, stack, hand, hit);
        }

        var event = new RuleEvents.PlayerInteractEvent.RightClickBlock(player, hit.getBlockPos(), hand);
        InControl.CLICKS.onRightClickEvent(event);
        if (event.isCanceled()) {
            return InteractionResult.FAIL;
        }

        // The previous value is saved and restored in finally, so a nested or throwing call cannot
        // leave block use forced for later clicks.
        boolean previous = incontrol$forceBlockUse;
        incontrol$forceBlockUse = event.getUseBlock() == RuleEvents.TriState.TRUE;
        try {
            return original.call(player, level, stack, hand, hit);
        } finally {
            incontrol$forceBlockUse = previous;
        }
    }

    @ModifyExpressionValue(method = "useItemOn", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/server/level/ServerPlayer;isSecondaryUseActive()Z"))
    private boolean incontrol$allowBlockUse(boolean vanilla) {
        // When a rule forces block use, secondary use (sneaking) is reported as inactive, so the
        // block is used even when the player is crouching; otherwise the vanilla value is kept.
        return !incontrol$forceBlockUse && vanilla;
    }
}
