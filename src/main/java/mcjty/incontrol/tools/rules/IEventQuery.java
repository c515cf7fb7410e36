/*
 * Gives the generic conditions access to the parts of an event.
 */
package mcjty.incontrol.tools.rules;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Nothing is required of the event type itself. A query object reads each part from the event
 * passed to it, so T needs no common interface, unlike RuleBase.EventGetter.
 */
public interface IEventQuery<T> {
    Level getWorld(T event);
    BlockPos getPos(T event);
    BlockPos getValidBlockPos(T event);
    int getY(T event);
    Entity getEntity(T event);
    DamageSource getSource(T event);
    Entity getAttacker(T event);
    Player getPlayer(T event);
    ItemStack getItem(T event);
}
