// Stand-in for Fabric API's AttackBlockCallback: a player starts to break a block; the first result other than PASS wins.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

@FunctionalInterface
public interface AttackBlockCallback {
    Event<AttackBlockCallback> EVENT = new Event<>(handlers -> (player, level, hand, pos, direction) -> handlers.stream()
            .map(h -> h.interact(player, level, hand, pos, direction)).filter(r -> r != InteractionResult.PASS).findFirst().orElse(InteractionResult.PASS));

    InteractionResult interact(Player player, Level level, InteractionHand hand, BlockPos pos, Direction direction);
}
