/*
 * The base of every rule: its phases, its number and its actions, the generic ones added by addActions.
 */
package mcjty.incontrol.tools.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import mcjty.incontrol.data.PhaseTools;
import mcjty.incontrol.rules.support.RuleKeys;
import mcjty.incontrol.tools.typed.AttributeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * T is the event view that the actions receive. Each action is built once, while addActions reads
 * the rule, and is stored as a Consumer<T>, so handling an event costs only what each lambda does.
 */
public class RuleBase<T extends RuleBase.EventGetter> {

    public interface EventGetter {
        LivingEntity getEntityLiving();
        Player getPlayer();
        Level getWorld();
        BlockPos getPosition();
    }

    /**
     * Filled in the order addActions consumes keys: setblock, message, give, command, setphase,
     * clearphase, togglephase, then whatever compat adds. Their order in the JSON has no effect.
     */
    protected final List<Consumer<T>> actions = new ArrayList<>();
    private final Set<String> phases;
    private final int index;

    public RuleBase(Set<String> phases, int index) {
        this.phases = phases;
        this.index = index;
    }

    public Set<String> getPhases() {
        return phases;
    }

    /** Rule numbers shown to users start at 1. */
    public int getRuleNumber() {
        return index + 1;
    }

    /**
     * Each consume removes its key from the map, so after this call the map holds only keys nobody
     * used. The compat layer runs last and sees only those keys.
     */
    protected void addActions(AttributeMap map, IModRuleCompatibilityLayer compat) {
        map.consume2(RuleKeys.ACTION_SETBLOCK, RuleKeys.BLOCKOFFSET, this::addSetBlockAction);
        map.consume(RuleKeys.ACTION_MESSAGE, message -> actions.add(event -> {
            // A null player fails the instanceof test, so events without a player skip the message
            // silently.
            if (event.getPlayer() instanceof ServerPlayer player) {
                player.sendSystemMessage(Component.literal(message));
            }
        }));
        map.consumeAsList(RuleKeys.ACTION_GIVE, items -> {
            // Stacks are parsed once, when the rule loads, so an unknown item id throws
            // IllegalArgumentException here rather than when an event happens.
            List<ItemStack> stacks = items.stream().map(TestingTools::parseStack).toList();
            actions.add(event -> {
                if (event.getPlayer() != null) {
                    // Each give hands over a copy, because addItem can shrink the stack it
                    // receives, and the stored stack must stay whole for the next event.
                    stacks.forEach(stack -> event.getPlayer().addItem(stack.copy()));
                }
            });
        });
        map.consumeAsList(RuleKeys.ACTION_COMMAND, commands -> actions.add(event -> {
            // The cast requires the event's world to be a ServerLevel. Commands run with the
            // server's own command source, not as the player.
            MinecraftServer server = ((ServerLevel) event.getWorld()).getServer();
            commands.forEach(command -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), command));
        }));
        // PhaseTools.PHASES is one static set, so a phase set here is seen by other rules too. In
        // the test, right-clicking an oak log toggles cut, and that changes a leftclicks rule.
        map.consume(RuleKeys.ACTION_SETPHASE, phase -> actions.add(event -> PhaseTools.PHASES.add(phase)));
        map.consume(RuleKeys.ACTION_CLEARPHASE, phase -> actions.add(event -> PhaseTools.PHASES.remove(phase)));
        map.consume(RuleKeys.ACTION_TOGGLEPHASE, phase -> actions.add(event -> {
            // remove returns false when the phase was absent, so one call either clears the phase
            // or adds it, and toggling twice restores the set.
            if (!PhaseTools.PHASES.remove(phase)) {
                PhaseTools.PHASES.add(phase);
            }
        }));
        compat.consumeActions(map);
    }

    /** setblock is a block id or an object with "block"; the block is set at the event's position moved by blockoffset. */
    protected void addSetBlockAction(String setblock, @Nullable String blockoffset) {
        // setblock comes from a JSON-typed key, so an id arrives quoted, as in "minecraft:stone"
        // with its quotes, and parses to a JSON string. An unquoted id is wrapped as one.
        JsonElement json = parseResourceOrJson(setblock);
        // An object without a block member makes get return null, and getAsString then throws a
        // NullPointerException while the rule loads.
        String id = json.isJsonObject() ? json.getAsJsonObject().get("block").getAsString() : json.getAsString();
        // The state is looked up once, at load time, and it is the block's default state, so its
        // properties are the block's defaults.
        BlockState state = BuiltInRegistries.BLOCK.getValue(Identifier.parse(id)).defaultBlockState();
        // The offset is applied to each event's own position when the action runs.
        actions.add(event -> setBlock(event, offset(event.getPosition(), blockoffset), state));
    }

    /**
     * Protected so that subclasses can change how a block is placed. setBlockAndUpdate also
     * notifies neighbouring blocks.
     */
    protected void setBlock(T event, BlockPos pos, BlockState state) {
        event.getWorld().setBlockAndUpdate(pos, state);
    }

    /** blockoffset is an object with optional x, y and z. */
    public static BlockPos offset(BlockPos pos, @Nullable String blockoffset) {
        if (blockoffset == null) {
            return pos;
        }
        JsonObject json = JsonParser.parseString(blockoffset).getAsJsonObject();
        // For example, position (10, 64, -3) with {"y": 1} gives (10, 65, -3); x and z are absent,
        // so they count as 0.
        return pos.offset(json.has("x") ? json.get("x").getAsInt() : 0, json.has("y") ? json.get("y").getAsInt() : 0,
                json.has("z") ? json.get("z").getAsInt() : 0);
    }

    /** A plain id becomes a JSON string; JSON text is parsed. */
    protected static JsonElement parseResourceOrJson(String value) {
        // Only the first character is checked. Text starting with { or a double quote is parsed;
        // anything else, even [ or a number, is wrapped as a string.
        return value.startsWith("{") || value.startsWith("\"") ? JsonParser.parseString(value) : new JsonPrimitive(value);
    }
}
