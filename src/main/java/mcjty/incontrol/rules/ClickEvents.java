/*
 * Applies configured click rules to player clicks and maps each rule's result onto the game's
 * interaction outcome. Left clicks on blocks or entities run the left-click rules directly. Right
 * clicks on entities, and block right clicks passed in through onRightClickEvent, go through
 * rightClick, which remembers each player's last right click. A main-hand click followed closely
 * by an off-hand click on the same target reuses the first result. Item use then checks that
 * memory, so a recently denied right click with the same hand also blocks using the held item.
 */
package mcjty.incontrol.rules;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import mcjty.incontrol.InControl;
import mcjty.incontrol.platform.RuleEvents;
import mcjty.incontrol.tools.varia.Tools;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;

public final class ClickEvents {

    /**
     * A stored click counts as recent while game time is at most this many ticks past it: recorded
     * at tick 100, it still applies at 102 but not at 103.
     */
    private static final int FOLLOW_UP_TICKS = 2;

    /**
     * Holds one record per player, the newest right click; weak keys let entries go once the
     * player is otherwise unreferenced.
     */
    private final Map<Player, RightClick> rightClicks = new WeakHashMap<>();

    public void register() {
        AttackBlockCallback.EVENT.register((player, level, hand, pos, direction) -> {
            // Server side only; spectators and positions beyond the player's block interaction
            // range plus an allowance of 1 are left alone.
            if (level.isClientSide() || player.isSpectator() || !player.isWithinBlockInteractionRange(pos, 1)) {
                return InteractionResult.PASS;
            }
            ClickContext click = new ClickContext(player, InteractionHand.MAIN_HAND, pos, null);
            RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result result =
                apply(RulesManager.getFilteredLeftClickRules(level), click);
            // Only FAIL stops the attack; any other result, including null when no rule matched,
            // lets it proceed.
            return result == RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result.FAIL
                ? InteractionResult.FAIL : InteractionResult.PASS;
        });

        AttackEntityCallback.EVENT.register((player, level, hand, target, hit) -> {
            if (level.isClientSide() || player.isSpectator()) {
                return InteractionResult.PASS;
            }
            ClickContext click = ClickContext.entity(player, InteractionHand.MAIN_HAND, target);
            RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result result =
                apply(RulesManager.getFilteredLeftClickRules(level), click);
            return result == RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result.FAIL
                ? InteractionResult.FAIL : InteractionResult.PASS;
        });

        UseEntityCallback.EVENT.register((player, level, hand, target, hit) -> {
            if (level.isClientSide() || player.isSpectator()) {
                return InteractionResult.PASS;
            }
            RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result result =
                rightClick(ClickContext.entity(player, hand, target));
            // A denied entity interaction is answered with CONSUME, and anything else is passed on
            // as PASS.
            return result == RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result.FAIL
                ? InteractionResult.CONSUME : InteractionResult.PASS;
        });

        UseItemCallback.EVENT.register((player, level, hand) -> {
            if (level.isClientSide()) {
                return InteractionResult.PASS;
            }
            // No rules run for item use; it is refused only when this hand's last right click,
            // within the follow-up window, ended in FAIL.
            if (denyItemUse(player, hand)) {
                return InteractionResult.CONSUME;
            }
            return InteractionResult.PASS;
        });
    }

    public void onRightClickEvent(RuleEvents.PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().isClientSide()) {
            return;
        }
        RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result result =
            rightClick(ClickContext.block(event));
        // FAIL cancels the event and forbids block use, SUCCEED forces block use, other results
        // leave it at default, and null leaves the event untouched.
        if (result == RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result.FAIL) {
            event.setCanceled(true);
            event.setUseBlock(RuleEvents.TriState.FALSE);
        } else if (result != null) {
            event.setUseBlock(result == RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result.SUCCEED
                ? RuleEvents.TriState.TRUE : RuleEvents.TriState.DEFAULT);
        }
    }

    record RightClick(Object target, InteractionHand hand, long tick,
                      @Nullable RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result result) {
        // An off-hand click right after a main-hand click on the same target reuses the earlier result
        boolean isFollowUp(Object nextTarget, InteractionHand nextHand) {
            return target.equals(nextTarget)
                && hand == InteractionHand.MAIN_HAND
                && nextHand == InteractionHand.OFF_HAND
                && result != null;
        }

        boolean recent(Player player) {
            return player.level().getGameTime() - tick <= FOLLOW_UP_TICKS;
        }
    }

    @Nullable
    private RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result rightClick(ClickContext click) {
        // With no right-click rules nothing is recorded, so an earlier record may still answer
        // denyItemUse while it stays recent.
        List<RightClickRule> rules = RulesManager.getFilteredRightClickRules(click.getWorld());
        if (rules.isEmpty()) {
            return null;
        }
        Player player = click.player();
        // Entities are keyed by their id and blocks by their position, so isFollowUp compares
        // targets with equals.
        Object target = click.target() == null ? click.pos() : click.target().getId();
        RightClick last = rightClicks.get(player);
        RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result result;
        // Reusing the stored result keeps the matched rule's action from running again for the
        // off-hand click.
        if (last != null && last.recent(player) && last.isFollowUp(target, click.hand())) {
            result = last.result;
        } else {
            result = apply(rules, click);
        }
        // Each evaluated click replaces the player's record, and one stored with a null result can
        // never start a follow-up.
        rightClicks.put(player, new RightClick(target, click.hand(), player.level().getGameTime(), result));
        return result;
    }

    private boolean denyItemUse(Player player, InteractionHand hand) {
        RightClick last = rightClicks.get(player);
        return last != null && last.recent(player)
            && last.hand == hand
            && last.result == RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result.FAIL;
    }

    @Nullable
    private static RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result apply(List<? extends ClickRule> rules,
                                                                             ClickContext click) {
        // The first matching rule in list order wins: its action runs and its result is returned,
        // later rules are not checked, and no match yields null.
        for (ClickRule rule : rules) {
            if (rule.match(click)) {
                // Matches are logged only while a debug session is active.
                if (SpawnDebug.current() != null) {
                    InControl.setup.getLogger().info("Rule {}: {} entity: {} y: {} biome: {}",
                        rule.getRuleNumber(), rule.getResult(), ClickContext.QUERY.getEntity(click).getName(),
                        click.pos().getY(), Tools.getBiomeId(click.getWorld().getBiome(click.pos())));
                }
                rule.action(click);
                return rule.getResult();
            }
        }
        return null;
    }
}
