/*
 * Consumes the condition keys of a rule and checks them, all of them, against an event through its IEventQuery.
 * Keys of other mods go through the compatibility layer.
 */
package mcjty.incontrol.rules.support;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import mcjty.incontrol.compat.ModRuleCompatibilityLayer;
import mcjty.incontrol.tools.rules.IEventQuery;
import mcjty.incontrol.tools.rules.RuleBase;
import mcjty.incontrol.tools.typed.AttributeMap;
import mcjty.incontrol.tools.varia.Tools;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Built once per rule. Parsing the specs at construction means a malformed value makes the whole
 * rule invalid instead of failing while events are handled.
 */
public class GenericRuleEvaluator {
    /**
     * The event is typed as Object so that one list works for any event type; match casts the
     * query to fit.
     */
    private final List<BiPredicate<Object, IEventQuery<Object>>> checks = new ArrayList<>();

    public GenericRuleEvaluator(AttributeMap map) {
        // The phase is dropped here because RulesManager has already filtered on it.
        map.consume(RuleKeys.PHASE, phase -> { });
        // A condition needing an absent mod adds a check that is always false, so the rule can
        // never match.
        if (!new ModRuleCompatibilityLayer().consumeConditions(map)) {
            checks.add((event, query) -> false);
        }
        // Passes when any listed mob fits: a "#" prefix names an entity type tag and anything else
        // is an entity id, as in ["minecraft:zombie", "#minecraft:skeletons"].
        map.consumeAsList(RuleKeys.MOB, mobs -> checks.add((event, query) -> mobs.stream().anyMatch(mob -> mob.startsWith("#")
                ? query.getEntity(event).getType().is(new TagKey<>(Identifier.parse(mob.substring(1))))
                : Identifier.parse(mob).equals(BuiltInRegistries.ENTITY_TYPE.getKey(query.getEntity(event).getType())))));
        // blockoffset is read without being consumed. It applies to every block test, which looks
        // at RuleBase.offset of the query position.
        String blockoffset = map.get(RuleKeys.BLOCKOFFSET);
        map.consumeAsList(RuleKeys.BLOCK, blocks -> {
            // The specs are turned into predicates once here, not on each event.
            List<Predicate<BlockState>> tests = blocks.stream().map(GenericRuleEvaluator::blockTest).toList();
            checks.add((event, query) -> {
                BlockState state = query.getWorld(event).getBlockState(RuleBase.offset(query.getPos(event), blockoffset));
                return tests.stream().anyMatch(test -> test.test(state));
            });
        });
        // The listed id is normalised through Identifier.parse, so "plains" becomes
        // "minecraft:plains" before it is compared with Tools.getBiomeId.
        map.consumeAsList(RuleKeys.BIOME, biomes -> checks.add((event, query) -> biomes.stream().anyMatch(biome ->
                Identifier.parse(biome).toString().equals(Tools.getBiomeId(query.getWorld(event).getBiome(query.getPos(event)))))));
        // Passes when the level's dimension id equals any listed one.
        map.consumeAsList(RuleKeys.DIMENSION, dimensions -> checks.add((event, query) -> dimensions.stream().anyMatch(dimension ->
                Identifier.parse(dimension).equals(query.getWorld(event).dimension().identifier()))));
    }

    /** A block id, "tag:" and a block tag, or an object with "block" holding either. */
    private static Predicate<BlockState> blockTest(String spec) {
        JsonElement json = JsonParser.parseString(spec);
        String id = (json.isJsonObject() ? json.getAsJsonObject().get("block") : json).getAsString();
        // A "tag:" prefix is removed (four characters) and the rest is read as a block tag id.
        if (id.startsWith("tag:")) {
            TagKey<Block> tag = new TagKey<>(Identifier.parse(id.substring(4)));
            return state -> state.is(tag);
        }
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(id));
        return state -> state.is(block);
    }

    /**
     * Checks run in the order they were added and stop at the first false one. A rule with no
     * conditions has no checks and matches every event.
     */
    @SuppressWarnings("unchecked")
    public <T> boolean match(T event, IEventQuery<T> query) {
        return checks.stream().allMatch(check -> check.test(event, (IEventQuery<Object>) query));
    }
}
