// Stand-in for Fabric API's UseEntityCallback: a player uses (right-clicks) an entity; the first result other than PASS wins.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

@FunctionalInterface
public interface UseEntityCallback {
    Event<UseEntityCallback> EVENT = new Event<>(handlers -> (player, level, hand, entity, hit) -> handlers.stream()
            .map(h -> h.interact(player, level, hand, entity, hit)).filter(r -> r != InteractionResult.PASS).findFirst().orElse(InteractionResult.PASS));

    InteractionResult interact(Player player, Level level, InteractionHand hand, Entity entity, EntityHitResult hit);
}
