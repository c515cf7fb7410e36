/*
 * A rule of spawn.json: "mob" and the generic conditions, and a "result" (allow, deny or default) for the mob being
 * added to its level. The first matching rule decides; while a debug session is on every check is recorded.
 */
package mcjty.incontrol.rules;

import com.google.gson.JsonElement;

import java.util.Set;
import java.util.stream.Stream;

import mcjty.incontrol.ErrorHandler;
import mcjty.incontrol.data.PhaseTools;
import mcjty.incontrol.platform.RuleEvents.MobSpawnEvent;
import mcjty.incontrol.platform.RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result;
import mcjty.incontrol.rules.support.GenericRuleEvaluator;
import mcjty.incontrol.rules.support.RuleKeys;
import mcjty.incontrol.tools.rules.IEventQuery;
import mcjty.incontrol.tools.rules.RuleBase;
import mcjty.incontrol.tools.typed.Attribute;
import mcjty.incontrol.tools.typed.AttributeMap;
import mcjty.incontrol.tools.typed.GenericAttributeMapFactory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SpawnRule extends RuleBase<MobSpawnEvent> {
    /**
     * Shared by all spawn rules; the keys below must be registered before the first parse.
     */
    private static final GenericAttributeMapFactory FACTORY = new GenericAttributeMapFactory();

    static {
        // These are the only keys the factory accepts for spawn.json.
        Stream.of(RuleKeys.PHASE, RuleKeys.MOB, RuleKeys.BLOCK, RuleKeys.BLOCKOFFSET, RuleKeys.BIOME, RuleKeys.DIMENSION,
                RuleKeys.ACTION_RESULT).forEach(key -> FACTORY.attribute(Attribute.createMulti(key)));
    }

    /**
     * Gives GenericRuleEvaluator access to the spawn event. Values a spawn does not have are null,
     * or an empty stack for the item.
     */
    private static final IEventQuery<MobSpawnEvent> QUERY = new IEventQuery<>() {
        @Override public Level getWorld(MobSpawnEvent event) { return event.getWorld(); }
        @Override public BlockPos getPos(MobSpawnEvent event) { return event.getPosition(); }
        // The block under the entity: a mob at (10, 64, -3) gives (10, 63, -3).
        @Override public BlockPos getValidBlockPos(MobSpawnEvent event) { return event.getPosition().offset(0, -1, 0); }
        @Override public int getY(MobSpawnEvent event) { return event.getPosition().getY(); }
        @Override public Entity getEntity(MobSpawnEvent event) { return event.getEntityLiving(); }
        @Override public DamageSource getSource(MobSpawnEvent event) { return null; }
        @Override public Entity getAttacker(MobSpawnEvent event) { return null; }
        @Override public Player getPlayer(MobSpawnEvent event) { return null; }
        @Override public ItemStack getItem(MobSpawnEvent event) { return ItemStack.EMPTY; }
    };

    private final Result result;
    private final GenericRuleEvaluator ruleEvaluator;

    /**
     * The result is consumed before the evaluator is built, so the evaluator receives only the
     * condition keys.
     */
    private SpawnRule(AttributeMap attributes, Set<String> phases, int index) {
        super(phases, index);
        // A rule without "result" gets "default".
        result = ClickRule.parseResult(attributes.consumeAndFetch(RuleKeys.ACTION_RESULT, "default"));
        ruleEvaluator = new GenericRuleEvaluator(attributes);
    }

    /**
     * Any RuntimeException, including a bad condition value caught while the evaluator is built,
     * is reported with a 1-based number (index 0 is "rule 1"). The null it returns makes
     * RulesManager skip the rule.
     */
    public static SpawnRule parse(JsonElement element, int index, String fileName) {
        try {
            return new SpawnRule(FACTORY.parse(element, fileName), PhaseTools.getPhases(element), index);
        } catch (RuntimeException e) {
            ErrorHandler.error("Invalid rule " + (index + 1) + " in " + fileName + ": " + e.getMessage());
            return null;
        }
    }

    /** The result of the first matching rule, DEFAULT when none matches. */
    public static Result check(MobSpawnEvent event) {
        SpawnDebug debug = SpawnDebug.current();
        // Rules are tried in file order, limited to those whose phases are all active.
        for (SpawnRule rule : RulesManager.getFilteredSpawnRules(event.getWorld())) {
            boolean matched = rule.ruleEvaluator.match(event, QUERY);
            if (debug != null) {
                // The denying rule is recorded only for a match whose result is FAIL, which is
                // what lastFailure searches for.
                debug.record(event.getEntityLiving(), "    #" + rule.getRuleNumber() + (matched ? " matched: " + rule.result : " did not match"),
                        matched && rule.result == Result.FAIL ? rule.getRuleNumber() : null);
            }
            // The first match decides even when its result is DEFAULT, and later rules are not
            // tried.
            if (matched) {
                return rule.result;
            }
        }
        if (debug != null) {
            // Closes the history of an entity that no rule matched.
            debug.record(event.getEntityLiving(), "  No rule matched: DEFAULT", null);
        }
        return Result.DEFAULT;
    }
}
