/*
 * Immutable view of one click, either on a block (target null) or on an entity, used as the event
 * object for click rules. Its own getters satisfy RuleBase.EventGetter, and QUERY exposes the same
 * data to conditions built on IEventQuery. For entity clicks, the position is the target's block
 * position.
 */
package mcjty.incontrol.rules;

import javax.annotation.Nullable;

import mcjty.incontrol.platform.RuleEvents;
import mcjty.incontrol.tools.rules.IEventQuery;
import mcjty.incontrol.tools.rules.RuleBase;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Block or entity context for click rules. */
public record ClickContext(Player player, InteractionHand hand, BlockPos pos, @Nullable Entity target)
        implements RuleBase.EventGetter {

    public static ClickContext block(RuleEvents.PlayerInteractEvent event) {
        return new ClickContext(event.getEntity(), event.getHand(), event.getPos(), null);
    }

    public static ClickContext entity(Player player, InteractionHand hand, Entity target) {
        return new ClickContext(player, hand, target.blockPosition(), target);
    }

    /**
     * Read from the hand on each call, so it reflects the stack held now rather than when the
     * context was built.
     */
    public ItemStack stack() {
        return player.getItemInHand(hand);
    }

    /**
     * A block click resolves to the player, and an entity click resolves to the target only when
     * the target is living; otherwise the result is null.
     */
    @Override public LivingEntity getEntityLiving() { return target == null ? player : target instanceof LivingEntity living ? living : null; }
    @Override public Player getPlayer() { return player; }
    @Override public Level getWorld() { return player.level(); }
    @Override public BlockPos getPosition() { return pos; }

    static final IEventQuery<ClickContext> QUERY = new IEventQuery<>() {
        @Override public Level getWorld(ClickContext click) { return click.getWorld(); }
        @Override public BlockPos getPos(ClickContext click) { return click.pos; }
        @Override public BlockPos getValidBlockPos(ClickContext click) { return click.pos; }
        @Override public int getY(ClickContext click) { return click.pos.getY(); }
        // Unlike getEntityLiving, this returns non-living targets too, and falls back to the
        // player for block clicks.
        @Override public Entity getEntity(ClickContext click) { return click.target == null ? click.player : click.target; }
        // Clicks carry no damage, so the source and the attacker are always null.
        @Override public DamageSource getSource(ClickContext click) { return null; }
        @Override public Entity getAttacker(ClickContext click) { return null; }
        @Override public Player getPlayer(ClickContext click) { return click.player; }
        @Override public ItemStack getItem(ClickContext click) { return click.stack(); }
    };
}
