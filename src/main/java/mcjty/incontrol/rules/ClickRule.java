/*
 * Turns one JSON click rule into checks and actions, for a player clicking either a block or an
 * entity. The shared FACTORY parses the JSON into an AttributeMap. The constructor validates the
 * targets, reads the click-specific keys, and then fills the conditions list and the inherited
 * actions list in a fixed order. match runs, in order, a target-kind check, a hand check, a
 * consume-count check, the generic evaluator and then the conditions; action runs the actions
 * against the same adjusted context. parse wraps construction so that any bad rule is reported and
 * yields null, and subclasses supply their constructor through Factory.
 */
package mcjty.incontrol.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import mcjty.incontrol.ErrorHandler;
import mcjty.incontrol.compat.ModRuleCompatibilityLayer;
import mcjty.incontrol.data.PhaseTools;
import mcjty.incontrol.platform.RuleEvents;
import mcjty.incontrol.rules.support.GenericRuleEvaluator;
import mcjty.incontrol.rules.support.RuleKeys;
import mcjty.incontrol.tools.rules.RuleBase;
import mcjty.incontrol.tools.rules.TestingTools;
import mcjty.incontrol.tools.typed.Attribute;
import mcjty.incontrol.tools.typed.AttributeMap;
import mcjty.incontrol.tools.typed.GenericAttributeMapFactory;
import mcjty.incontrol.tools.typed.Key;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A rule that reacts to a player clicking a block or entity.
 * <p>
 * A rule targets either entities ({@code entity}) or blocks ({@code block}),
 * never both.
 */
public abstract class ClickRule extends RuleBase<ClickContext> {

    /**
     * One factory is shared by every click rule and defines the keys a rule may use; keys
     * registered with createMulti are the ones this class later reads back as lists, such as
     * BLOCK, ENTITY and the held-item keys.
     */
    private static final GenericAttributeMapFactory FACTORY = new GenericAttributeMapFactory();

    static {
        // The static initializer fills the factory before parse can run, because parse delegates
        // all key parsing to it.
        FACTORY
                // Global rule predicates
                .attribute(Attribute.createMulti(RuleKeys.PHASE))
                .attribute(Attribute.create(RuleKeys.NUMBER))
                .attribute(Attribute.createMulti(RuleKeys.KUBEJS))
                .attribute(Attribute.create(RuleKeys.MINTIME))
                .attribute(Attribute.create(RuleKeys.MAXTIME))
                .attribute(Attribute.create(RuleKeys.MINLIGHT))
                .attribute(Attribute.create(RuleKeys.MAXLIGHT))
                .attribute(Attribute.create(RuleKeys.MINHEIGHT))
                .attribute(Attribute.create(RuleKeys.MAXHEIGHT))
                .attribute(Attribute.create(RuleKeys.MINDIFFICULTY))
                .attribute(Attribute.create(RuleKeys.MAXDIFFICULTY))
                .attribute(Attribute.create(RuleKeys.MINSPAWNDIST))
                .attribute(Attribute.create(RuleKeys.MAXSPAWNDIST))
                .attribute(Attribute.create(RuleKeys.RANDOM))
                .attribute(Attribute.create(RuleKeys.CAVE))
                .attribute(Attribute.create(RuleKeys.SEESKY))
                .attribute(Attribute.create(RuleKeys.WEATHER))
                .attribute(Attribute.createMulti(RuleKeys.BIOMETAGS))
                .attribute(Attribute.create(RuleKeys.DIFFICULTY))
                .attribute(Attribute.create(RuleKeys.HASSTRUCTURE))
                .attribute(Attribute.createMulti(RuleKeys.STRUCTURE))
                .attribute(Attribute.createMulti(RuleKeys.STRUCTURETAGS))
                .attribute(Attribute.createMulti(RuleKeys.MOD))
                .attribute(Attribute.create(RuleKeys.GAMESTAGE))
                .attribute(Attribute.create(RuleKeys.WINTER))
                .attribute(Attribute.create(RuleKeys.SUMMER))
                .attribute(Attribute.create(RuleKeys.SPRING))
                .attribute(Attribute.create(RuleKeys.AUTUMN))
                .attribute(Attribute.create(RuleKeys.INBUILDING))
                .attribute(Attribute.create(RuleKeys.INMULTIBUILDING))
                .attribute(Attribute.createMulti(RuleKeys.BUILDING))
                .attribute(Attribute.createMulti(RuleKeys.MULTIBUILDING))
                .attribute(Attribute.create(RuleKeys.INCITY))
                .attribute(Attribute.create(RuleKeys.INSTREET))
                .attribute(Attribute.create(RuleKeys.INSPHERE))
                // Bauble slots
                .attribute(Attribute.createMulti(RuleKeys.AMULET))
                .attribute(Attribute.createMulti(RuleKeys.RING))
                .attribute(Attribute.createMulti(RuleKeys.BELT))
                .attribute(Attribute.createMulti(RuleKeys.TRINKET))
                .attribute(Attribute.createMulti(RuleKeys.HEAD))
                .attribute(Attribute.createMulti(RuleKeys.BODY))
                .attribute(Attribute.createMulti(RuleKeys.CHARM))
                // Click targets
                .attribute(Attribute.create(RuleKeys.AREA))
                .attribute(Attribute.createMulti(RuleKeys.BLOCK))
                .attribute(Attribute.createMulti(RuleKeys.ENTITY))
                .attribute(Attribute.create(RuleKeys.HAND))
                .attribute(Attribute.create(RuleKeys.MATCHNBT))
                .attribute(Attribute.create(RuleKeys.ENTITYDATA))
                .attribute(Attribute.create(RuleKeys.NOTENTITYDATA))
                .attribute(Attribute.create(RuleKeys.BLOCKOFFSET))
                .attribute(Attribute.createMulti(RuleKeys.BLOCKTEST))
                .attribute(Attribute.createMulti(RuleKeys.HELMET))
                .attribute(Attribute.createMulti(RuleKeys.CHESTPLATE))
                .attribute(Attribute.createMulti(RuleKeys.LEGGINGS))
                .attribute(Attribute.createMulti(RuleKeys.BOOTS))
                .attribute(Attribute.createMulti(RuleKeys.LACKHELMET))
                .attribute(Attribute.createMulti(RuleKeys.LACKCHESTPLATE))
                .attribute(Attribute.createMulti(RuleKeys.LACKLEGGINGS))
                .attribute(Attribute.createMulti(RuleKeys.LACKBOOTS))
                .attribute(Attribute.createMulti(RuleKeys.HELDITEM))
                .attribute(Attribute.createMulti(RuleKeys.PLAYER_HELDITEM))
                .attribute(Attribute.createMulti(RuleKeys.LACKHELDITEM))
                .attribute(Attribute.createMulti(RuleKeys.OFFHANDITEM))
                .attribute(Attribute.createMulti(RuleKeys.LACKOFFHANDITEM))
                .attribute(Attribute.createMulti(RuleKeys.BOTHHANDSITEM))
                .attribute(Attribute.createMulti(RuleKeys.BIOME))
                .attribute(Attribute.createMulti(RuleKeys.DIMENSION))
                .attribute(Attribute.createMulti(RuleKeys.DIMENSION_MOD))
                // Actions
                .attribute(Attribute.create(RuleKeys.ACTION_CUSTOMEVENT))
                .attribute(Attribute.createMulti(RuleKeys.ACTION_COMMAND))
                .attribute(Attribute.create(RuleKeys.ACTION_ADDSTAGE))
                .attribute(Attribute.create(RuleKeys.ACTION_REMOVESTAGE))
                .attribute(Attribute.create(RuleKeys.ACTION_MESSAGE))
                .attribute(Attribute.create(RuleKeys.ACTION_FIRE))
                .attribute(Attribute.create(RuleKeys.ACTION_EXPLOSION))
                .attribute(Attribute.create(RuleKeys.ACTION_CLEAR))
                .attribute(Attribute.create(RuleKeys.ACTION_DAMAGE))
                .attribute(Attribute.create(RuleKeys.ACTION_CONSUME))
                .attribute(Attribute.create(RuleKeys.ACTION_DROPBLOCK))
                .attribute(Attribute.create(RuleKeys.ACTION_MOBNBT))
                .attribute(Attribute.create(RuleKeys.ACTION_SETENTITYDATA))
                .attribute(Attribute.create(RuleKeys.ACTION_ATTRIBUTES))
                .attribute(Attribute.create(RuleKeys.ACTION_SETBLOCK))
                .attribute(Attribute.create(RuleKeys.ACTION_SETHELDITEM))
                .attribute(Attribute.create(RuleKeys.ACTION_SETHELDAMOUNT))
                .attribute(Attribute.create(RuleKeys.ACTION_RESULT))
                .attribute(Attribute.create(RuleKeys.ACTION_SETSTATE))
                .attribute(Attribute.create(RuleKeys.ACTION_SETPSTATE))
                .attribute(Attribute.create(RuleKeys.ACTION_SETPHASE))
                .attribute(Attribute.create(RuleKeys.ACTION_CLEARPHASE))
                .attribute(Attribute.create(RuleKeys.ACTION_TOGGLEPHASE))
                .attribute(Attribute.create(RuleKeys.ACTION_CHANGENUMBER))
                .attribute(Attribute.createMulti(RuleKeys.ACTION_POTION))
                .attribute(Attribute.createMulti(RuleKeys.ACTION_POTION_NOPARTICLES))
                .attribute(Attribute.createMulti(RuleKeys.ACTION_GIVE))
                .attribute(Attribute.createMulti(RuleKeys.ACTION_DROP))
        ;
    }


    /**
     * Created only after the hand, consume, dropblock, result and held-item keys have been
     * consumed, and after validateTargets has copied entity ids into MOB, so the evaluator sees
     * that prepared map.
     */
    private final GenericRuleEvaluator ruleEvaluator;
    /**
     * Tested in insertion order after the evaluator: the held-item checks come first, then the
     * ClickData check.
     */
    private final List<Predicate<ClickContext>> conditions = new ArrayList<>();
    /**
     * True when the rule has an entity key; match then requires the click to carry a target, and a
     * block rule requires that it carries none.
     */
    private final boolean entityRule;
    private final InteractionHand hand;
    private final boolean legacyBlock;
    /**
     * Number of items the clicked stack must hold and loses when actions run; 0 means no
     * requirement and no shrink.
     */
    private final int consume;
    private final boolean dropBlock;
    /**
     * Not read inside this class; callers get it through getResult.
     */
    private final RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result result;

    /**
     * The order of steps matters: entityRule must be set before validateTargets reads it, and the
     * actions are appended so that setblock runs before the stack shrinks.
     */
    protected ClickRule(AttributeMap attributes, Set<String> phases, int index) {
        super(phases, index);

        entityRule = attributes.has(RuleKeys.ENTITY);
        validateTargets(attributes);

        // A block rule with neither a click hand nor consuming/nbt keys is the old
        // block rule format: off hand clicks are treated as main hand clicks.
        legacyBlock = !entityRule && !attributes.has(RuleKeys.HAND) && !attributes.has(RuleKeys.ACTION_CONSUME) && !attributes.has(RuleKeys.ACTION_DROPBLOCK)
                && !attributes.has(RuleKeys.ACTION_MOBNBT) && !attributes.has(RuleKeys.MATCHNBT);
        // A missing hand defaults to "main"; any other value, e.g. "left", throws and the rule is
        // rejected in parse.
        hand = switch (attributes.consumeAndFetch(RuleKeys.HAND, "main")) {
            case "main" -> InteractionHand.MAIN_HAND;
            case "off" -> InteractionHand.OFF_HAND;
            default -> throw new IllegalArgumentException("Expected hand 'main' or 'off'");
        };
        // For example, "true" becomes 1, "3" becomes 3, and "false" or a missing key becomes 0.
        consume = consumption(attributes.consumeAndFetch(RuleKeys.ACTION_CONSUME, "false"));

        dropBlock = attributes.consumeAndFetch(RuleKeys.ACTION_DROPBLOCK, false);
        // dropblock only changes how setBlock behaves, so without a setblock action it would have
        // nothing to act on.
        if (dropBlock && !attributes.has(RuleKeys.ACTION_SETBLOCK)) {
            throw new IllegalArgumentException("dropblock requires setblock");
        }
        result = parseResult(attributes.consumeAndFetch(RuleKeys.ACTION_RESULT, "default"));
        // Added before ClickData so that held-item conditions are tested first.
        addHandChecks(attributes);
        ruleEvaluator = new GenericRuleEvaluator(attributes);
        ClickData clickData = new ClickData(attributes);
        if (clickData.hasConditions()) {
            conditions.add(clickData::matches);
        }
        // Added before the consume shrink, so when drops are computed the tool stack still has its
        // full count.
        if (dropBlock) {
            attributes.consume2(RuleKeys.ACTION_SETBLOCK, RuleKeys.BLOCKOFFSET, this::addSetBlockAction);
        }
        // Safe to shrink by the full amount because match has already required that the stack
        // holds at least this many items.
        if (consume > 0) {
            actions.add(c -> c.stack().shrink(consume));
        }
        // The remaining generic actions come next, and the ClickData actions run last.
        addActions(attributes, new ModRuleCompatibilityLayer());
        if (clickData.hasActions()) {
            actions.add(clickData::apply);
        }
    }

    /**
     * Rejects mixed entity and block keys and unknown ids, so a bad rule fails at load time
     * instead of at click time.
     */
    private void validateTargets(AttributeMap attributes) {
        if (entityRule) {
            if (attributes.has(RuleKeys.BLOCK) || attributes.has(RuleKeys.ACTION_SETBLOCK) || attributes.has(RuleKeys.ACTION_DROPBLOCK)) {
                throw new IllegalArgumentException("Use either entity or block actions in a click rule");
            }
            // Each id must be a "#" tag or a registered entity type; each one is also added to MOB
            // so the generic evaluator filters on the clicked entity.
            for (String id : attributes.getList(RuleKeys.ENTITY)) {
                if (!id.startsWith("#") && !BuiltInRegistries.ENTITY_TYPE.containsKey(Identifier.parse(id))) {
                    throw new IllegalArgumentException("Unknown entity '" + id + "'");
                }
                // Entity targets are also matched as mob ids
                attributes.addList(RuleKeys.MOB, id);
            }
        } else if (attributes.has(RuleKeys.ENTITYDATA) || attributes.has(RuleKeys.NOTENTITYDATA) || attributes.has(RuleKeys.ACTION_SETENTITYDATA)
                || attributes.has(RuleKeys.ACTION_ATTRIBUTES)) {
            throw new IllegalArgumentException("Entity data and attributes require an entity target");
        }
        // A block entry is either a string or a JSON object with a "block" field; "tag:" ids are
        // not checked, and an object without "block" gives null and is skipped.
        for (String block : attributes.getList(RuleKeys.BLOCK)) {
            JsonElement parsed = JsonParser.parseString(block);
            if (parsed.isJsonObject()) {
                parsed = parsed.getAsJsonObject().get("block");
            }
            if (parsed != null && !parsed.getAsString().startsWith("tag:")) {
                requireBlock(parsed.getAsString());
            }
        }
        // setblock has to name a registered block, and when it is combined with nbt the
        // replacement's default state must have a block entity to receive that data.
        if (attributes.has(RuleKeys.ACTION_SETBLOCK)) {
            JsonElement parsed = parseResourceOrJson(attributes.get(RuleKeys.ACTION_SETBLOCK));
            if (parsed.isJsonObject()) {
                parsed = parsed.getAsJsonObject().get("block");
            }
            if (parsed == null) {
                throw new IllegalArgumentException("Missing block ID in setblock");
            }
            Block block = requireBlock(parsed.getAsString());
            if (attributes.has(RuleKeys.ACTION_MOBNBT) && !block.defaultBlockState().hasBlockEntity()) {
                throw new IllegalArgumentException("nbt requires a replacement with a block entity");
            }
        }
    }

    /**
     * Throws for unknown ids instead of returning the registry's fallback value.
     */
    private static Block requireBlock(String id) {
        Identifier key = Identifier.parse(id);
        if (!BuiltInRegistries.BLOCK.containsKey(key)) {
            throw new IllegalArgumentException("Unknown block '" + id + "'");
        }
        return BuiltInRegistries.BLOCK.getValue(key);
    }

    /**
     * HELDITEM and LACKHELDITEM test the stack used for the click, while the other keys read the
     * player's main or off hand directly; BOTHHANDSITEM passes if either hand matches.
     */
    private void addHandChecks(AttributeMap attributes) {
        attributes.consumeAsList(RuleKeys.HELDITEM, l -> addHandCheck(l, ClickContext::stack, false));
        attributes.consumeAsList(RuleKeys.LACKHELDITEM, l -> addHandCheck(l, ClickContext::stack, true));
        attributes.consumeAsList(RuleKeys.PLAYER_HELDITEM, l -> addHandCheck(l, c -> c.player().getMainHandItem(), false));
        attributes.consumeAsList(RuleKeys.OFFHANDITEM, l -> addHandCheck(l, c -> c.player().getOffhandItem(), false));
        attributes.consumeAsList(RuleKeys.LACKOFFHANDITEM, l -> addHandCheck(l, c -> c.player().getOffhandItem(), true));
        attributes.consumeAsList(RuleKeys.BOTHHANDSITEM, l -> {
            Predicate<ItemStack> predicate = handMatcher(l);
            conditions.add(c -> predicate.test(c.player().getOffhandItem()) || predicate.test(c.player().getMainHandItem()));
        });
    }

    private void addHandCheck(List<String> itemIds, Function<ClickContext, ItemStack> stack, boolean lack) {
        Predicate<ItemStack> predicate = handMatcher(itemIds);
        // XOR with lack: when lack is true and the item matches, true != true gives false, so the
        // rule fails.
        conditions.add(c -> predicate.test(stack.apply(c)) != lack);
    }

    /** Matches listed items; an empty hand matches only if a spec sets "empty". */
    private static Predicate<ItemStack> handMatcher(List<String> itemIds) {
        // The item predicates are built once here and not for each click.
        List<Predicate<ItemStack>> itemPredicates = TestingTools.getItems(itemIds);
        // Every spec is parsed as JSON, and only object specs with "empty": true turn on
        // empty-hand matching.
        boolean matchesEmpty = itemIds.stream().map(JsonParser::parseString).filter(JsonElement::isJsonObject).map(JsonElement::getAsJsonObject)
                .anyMatch(spec -> spec.has("empty") && spec.get("empty").getAsBoolean());
        // An empty stack is never tested against the item predicates; its result is matchesEmpty
        // alone.
        return stack -> stack.isEmpty() ? matchesEmpty : itemPredicates.stream().anyMatch(p -> p.test(stack));
    }

    /**
     * Any value starting with "def" gives DEFAULT, and "allow" or "true" gives SUCCEED; every
     * other value, including a misspelling, gives FAIL.
     */
    static RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result parseResult(String result) {
        if (result.startsWith("def")) {
            return RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result.DEFAULT;
        } else {
            return "allow".equals(result) || "true".equals(result) ? RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result.SUCCEED : RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result.FAIL;
        }
    }

    /** {@code consume} is a boolean for one item or a count of items. */
    static int consumption(String consume) {
        return switch (consume) {
            case "true" -> 1;
            case "false" -> 0;
            default -> {
                // A value that is not a number makes parseInt throw NumberFormatException, which
                // parse catches as a RuntimeException and reports; "-1" is rejected just below.
                int count = Integer.parseInt(consume);
                if (count < 0) {
                    throw new IllegalArgumentException("consume must be a non-negative count or a boolean");
                }
                yield count;
            }
        };
    }

    /** Legacy block rules treat off hand clicks as main hand clicks. */
    private ClickContext ruleContext(ClickContext context) {
        // For example, an off-hand click on a legacy block rule becomes a main-hand context with
        // the same player and position, so it passes the default "main" hand check.
        return legacyBlock && context.hand() == InteractionHand.OFF_HAND ? new ClickContext(context.player(), InteractionHand.MAIN_HAND, context.pos(), null) : context;
    }

    /**
     * The cheap target, hand and count checks run before the generic evaluator and the conditions,
     * and the first failure returns false.
     */
    public boolean match(ClickContext context) {
        // An entity rule needs a non-null target, and a block rule needs a null one.
        if (entityRule != (context.target() != null)) {
            return false;
        }
        ClickContext ctx = ruleContext(context);
        // The hand is compared after the legacy rewrite; the count check rejects a click whose
        // stack, e.g. 2 items when consume is 3, could not pay the cost.
        if (hand != ctx.hand() || (consume > 0 && ctx.stack().getCount() < consume)) {
            return false;
        }
        if (!ruleEvaluator.match(ctx, ClickContext.QUERY)) {
            return false;
        }
        for (Predicate<ClickContext> condition : conditions) {
            if (!condition.test(ctx)) {
                return false;
            }
        }
        return true;
    }

    public void action(ClickContext context) {
        // The rewrite is done again here so the actions see the same context that match tested.
        ClickContext ctx = ruleContext(context);
        actions.forEach(a -> a.accept(ctx));
    }

    // Optionally drop the replaced block's loot at its position
    @Override
    protected void setBlock(ClickContext context, BlockPos pos, BlockState replacement) {
        if (!dropBlock) {
            super.setBlock(context, pos, replacement);
            return;
        }
        ServerLevel world = (ServerLevel) context.getWorld();
        BlockState current = world.getBlockState(pos);
        // If the block is already the replacement, or is air, there is nothing to drop, so the
        // plain replacement is used.
        if (current.is(replacement.getBlock()) || current.isAir()) {
            super.setBlock(context, pos, replacement);
            return;
        }
        ItemStack tool = context.stack();
        // Drops are computed before replacing, while the old state and block entity still exist at
        // pos.
        List<ItemStack> drops = Block.getDrops(current, world, pos, world.getBlockEntity(pos), context.player(), tool);
        // Loot is spawned only if the world reports that the state actually changed, so a failed
        // placement drops nothing.
        if (world.setBlockAndUpdate(pos, replacement)) {
            drops.forEach(stack -> Block.popResource(world, pos, stack));
            current.spawnAfterBreak(world, pos, tool, true);
        }
    }

    public RuleEvents.MobSpawnEvent.SpawnPlacementCheck.Result getResult() {
        return result;
    }

    /**
     * Returns null for a null rule, for a rule whose keys all failed to parse, or after reporting
     * an error; callers must skip nulls.
     */
    protected static <R extends ClickRule> R parse(JsonElement rule, int index, String fileName, Factory<R> factory) {
        if (rule == null) {
            return null;
        }
        try {
            // A JSON element that is not an object throws here and is reported through the catch
            // below.
            JsonObject object = rule.getAsJsonObject();
            AttributeMap attributes = FACTORY.parse(rule, fileName);
            // A non-empty object that yields no attributes is dropped silently, without an error
            // message.
            if (attributes.isEmpty() && object.size() > 0) {
                return null;
            }
            // Reject keys that are present but failed to parse
            for (Key<String> key : List.of(RuleKeys.ENTITY, RuleKeys.BLOCK, RuleKeys.MATCHNBT, RuleKeys.ENTITYDATA, RuleKeys.NOTENTITYDATA, RuleKeys.ACTION_MOBNBT,
                    RuleKeys.ACTION_SETENTITYDATA, RuleKeys.ACTION_ATTRIBUTES, RuleKeys.ACTION_SETBLOCK)) {
                // A key present in the JSON but missing from the map failed to parse; throwing
                // here stops the rule from silently losing its target or action.
                if (object.has(key.name()) && !attributes.has(key)) {
                    throw new IllegalArgumentException("Missing or invalid " + key.name());
                }
            }
            return factory.create(attributes, PhaseTools.getPhases(rule), index);
        } catch (RuntimeException exception) {
            // The index is 0-based, so it is shown plus one: index 0 is reported as "Invalid rule
            // 1".
            ErrorHandler.error("Invalid rule " + (index + 1) + " in " + fileName + ": " + exception.getMessage());
            return null;
        }
    }

    /**
     * Lets each subclass pass its own constructor to parse, so the shared parsing and error
     * handling return the concrete rule type.
     */
    @FunctionalInterface
    protected interface Factory<R> {
        R create(AttributeMap attributes, Set<String> phases, int index);
    }
}
