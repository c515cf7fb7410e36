/*
 * Runs the spawn rules when a living non-player entity is added to a server level, and refuses it on deny.
 */
package mcjty.incontrol.mixin;

import mcjty.incontrol.platform.RuleEvents;
import mcjty.incontrol.platform.RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result;
import mcjty.incontrol.rules.SpawnRule;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applied to ServerLevel at load time, so the handler runs inside every addFreshEntity call.
 */
@Mixin(ServerLevel.class)
public abstract class ServerLevelMixin {

    /**
     * The injection is at HEAD and cancellable, so returning here stops the method before the
     * entity joins the level.
     */
    @Inject(method = "addFreshEntity", at = @At("HEAD"), cancellable = true)
    private void incontrol$spawn(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // Players are never checked. Only FAIL refuses the entity; SUCCEED and DEFAULT let the
        // addition go on.
        if (entity instanceof LivingEntity living && !(entity instanceof Player)
                && SpawnRule.check(new RuleEvents.MobSpawnEvent(living)) == Result.FAIL) {
            // Setting the value cancels the call, and addFreshEntity returns false.
            cir.setReturnValue(false);
        }
    }
}
