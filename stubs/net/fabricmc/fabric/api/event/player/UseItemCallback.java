// Stand-in for Fabric API's UseItemCallback: a player uses the held item; the first result other than PASS wins.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

@FunctionalInterface
public interface UseItemCallback {
    Event<UseItemCallback> EVENT = new Event<>(handlers -> (player, level, hand) -> handlers.stream()
            .map(h -> h.interact(player, level, hand)).filter(r -> r != InteractionResult.PASS).findFirst().orElse(InteractionResult.PASS));

    InteractionResult interact(Player player, Level level, InteractionHand hand);
}
