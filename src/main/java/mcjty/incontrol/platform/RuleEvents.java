/*
 * The events that rules answer: a player's right click on a block, and a mob being added to a level.
 */
package mcjty.incontrol.platform;

import mcjty.incontrol.tools.rules.RuleBase;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Holds the event types as nested types; no instance of RuleEvents is made.
 */
public final class RuleEvents {
    /**
     * DEFAULT means no handler set a value.
     */
    public enum TriState { TRUE, FALSE, DEFAULT }

    /**
     * The constructor is protected, so only subclasses such as RightClickBlock create these
     * events.
     */
    public static class PlayerInteractEvent {
        private final Player player;
        private final BlockPos pos;
        private final InteractionHand hand;

        protected PlayerInteractEvent(Player player, BlockPos pos, InteractionHand hand) {
            this.player = player;
            this.pos = pos;
            this.hand = hand;
        }

        public Player getEntity() { return player; }
        public InteractionHand getHand() { return hand; }
        public BlockPos getPos() { return pos; }
        /**
         * The level is taken from the player on each call and is not stored.
         */
        public Level getLevel() { return player.level(); }

        /**
         * Handlers change its state by setting fields: it starts not canceled, with useBlock
         * DEFAULT.
         */
        public static class RightClickBlock extends PlayerInteractEvent {
            private boolean canceled;
            private TriState useBlock = TriState.DEFAULT;

            public RightClickBlock(ServerPlayer player, BlockPos pos, InteractionHand hand) {
                super(player, pos, hand);
            }

            public boolean isCanceled() { return canceled; }
            public void setCanceled(boolean canceled) { this.canceled = canceled; }
            public TriState getUseBlock() { return useBlock; }
            public void setUseBlock(TriState useBlock) { this.useBlock = useBlock; }
        }
    }

    /** A living non-player entity about to be added to its level. */
    public record MobSpawnEvent(LivingEntity getEntityLiving) implements RuleBase.EventGetter {
        /**
         * Spawn events have no player, so conditions that need one get null.
         */
        @Override public Player getPlayer() { return null; }
        @Override public Level getWorld() { return getEntityLiving.level(); }
        /**
         * The block the entity stands in, which is also where the spawn conditions look up block,
         * biome and position.
         */
        @Override public BlockPos getPosition() { return getEntityLiving.blockPosition(); }

        /**
         * Returned by SpawnRule.check; only FAIL makes the level refuse the entity.
         */
        public static final class SpawnPlacementCheck {
            public enum Result { SUCCEED, DEFAULT, FAIL }
        }
    }
}
