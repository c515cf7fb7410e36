/*
 * Holds a click rule's NBT and attribute settings, parsed from its AttributeMap. matches tests
 * them against a ClickContext and apply writes them back. Per-entity progress lives in the
 * CLICK_DATA attachment: entitydata and notentitydata compare against it, and setentitydata merges
 * into it. matchnbt and mobnbt work on the target entity or, for block clicks, on the block entity
 * at the clicked position. The constructor consumes its keys and throws IllegalArgumentException
 * on bad NBT or attributes.
 */
package mcjty.incontrol.rules;

import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import mcjty.incontrol.InControl;
import mcjty.incontrol.rules.support.RuleKeys;
import mcjty.incontrol.tools.typed.AttributeMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.Identifier;
import net.minecraft.server.commands.data.BlockDataAccessor;
import net.minecraft.server.commands.data.DataAccessor;
import net.minecraft.server.commands.data.EntityDataAccessor;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Conditions and actions for a click rule. */
final class ClickData {

    private final CompoundTag required;
    private final CompoundTag excluded;
    private final CompoundTag progress;
    private final CompoundTag matchNbt;
    private final CompoundTag nbt;
    private final boolean replacing;
    private final Map<Holder<Attribute>, Double> attributes = new HashMap<>();

    ClickData(AttributeMap map) {
        required = parseTag(map.consumeAndFetch(RuleKeys.ENTITYDATA));
        excluded = parseTag(map.consumeAndFetch(RuleKeys.NOTENTITYDATA));
        progress = parseTag(map.consumeAndFetch(RuleKeys.ACTION_SETENTITYDATA));
        matchNbt = parseTag(map.consumeAndFetch(RuleKeys.MATCHNBT));
        nbt = parseTag(map.consumeAndFetch(RuleKeys.ACTION_MOBNBT));
        // Only the presence of setblock is recorded; it lets mobnbt match block clicks that have
        // no block entity yet.
        replacing = map.has(RuleKeys.ACTION_SETBLOCK);
        map.consume(RuleKeys.ACTION_ATTRIBUTES, json ->
                JsonParser.parseString(json).getAsJsonObject().entrySet().forEach(entry -> {
                    Holder<Attribute> attribute = BuiltInRegistries.ATTRIBUTE.get(Identifier.parse(entry.getKey())).orElse(null);
                    double value = entry.getValue().getAsDouble();
                    if (attribute == null || !Double.isFinite(value)) {
                        throw new IllegalArgumentException("Invalid attribute or value for '" + entry.getKey() + "'");
                    }
                    attributes.put(attribute, value);
                }));
    }

    private static @Nullable CompoundTag parseTag(@Nullable String value) {
        if (value == null) return null;
        try {
            return TagParser.parseCompoundFully(value);
        } catch (CommandSyntaxException e) {
            throw new IllegalArgumentException("Invalid NBT: " + e.getMessage(), e);
        }
    }

    boolean hasConditions() {
        // mobnbt and attributes count as conditions as well as actions, because matches checks
        // that the target can receive them.
        return required != null || excluded != null || matchNbt != null || nbt != null || !attributes.isEmpty();
    }

    boolean hasActions() {
        return progress != null || nbt != null || !attributes.isEmpty();
    }

    boolean matches(ClickContext click) {
        if (required != null || excluded != null) {
            // An entity without the attachment is compared against an empty tag.
            CompoundTag data = click.target().getAttachedOrGet(InControl.CLICK_DATA, CompoundTag::new);
            if (!matchesData(data)) return false;
        }
        if (!attributes.isEmpty()) {
            // Every listed attribute must exist on a living target, since apply sets a base value
            // on each attribute's instance.
            if (!(click.target() instanceof LivingEntity living) ||
                    !attributes.keySet().stream().allMatch(living.getAttributes()::hasAttribute)) {
                return false;
            }
        }
        if (nbt != null) {
            // Player data is never a mobnbt target; a block click passes only when a block entity
            // exists or the rule places a block.
            if (click.target() instanceof Player) return false;
            if (click.target() == null && !replacing && click.getWorld().getBlockEntity(click.pos()) == null) return false;
        }
        // This check returns directly, so it must stay last among the conditions.
        if (matchNbt != null) {
            if (click.target() != null) {
                // Partial comparison passes when every key in matchnbt is present with an equal
                // value, e.g. {Count:1} matches data that also holds other keys.
                return NbtUtils.compareNbt(matchNbt, new EntityDataAccessor(click.target()).getData(), true);
            }
            BlockEntity block = click.getWorld().getBlockEntity(click.pos());
            return block != null && NbtUtils.compareNbt(matchNbt, new BlockDataAccessor(block, click.pos()).getData(), true);
        }
        return true;
    }

    boolean matchesData(CompoundTag data) {
        return (required == null || NbtUtils.compareNbt(required, data, true)) &&
                (excluded == null || !NbtUtils.compareNbt(excluded, data, true));
    }

    /**
     * Null for a block click without a block entity, in which case mergeNbt does nothing.
     */
    private static @Nullable DataAccessor accessor(ClickContext click) {
        if (click.target() != null) return new EntityDataAccessor(click.target());
        BlockEntity block = click.getWorld().getBlockEntity(click.pos());
        return block == null ? null : new BlockDataAccessor(block, click.pos());
    }

    void apply(ClickContext click) {
        if (click.target() instanceof LivingEntity living) {
            // Non-living targets and block clicks skip the attribute step.
            attributes.forEach((attribute, value) -> living.getAttribute(attribute).setBaseValue(value));
        }
        if (nbt != null) mergeNbt(click);

        if (progress != null) {
            CompoundTag data = click.target().getAttachedOrGet(InControl.CLICK_DATA, CompoundTag::new);
            click.target().setAttached(InControl.CLICK_DATA, updatedData(data));
        }
    }

    private void mergeNbt(ClickContext click) {
        DataAccessor accessor = accessor(click);
        if (accessor == null) return;
        try {
            // The merge overlays mobnbt keys onto the current data and keeps keys it does not
            // mention; a failed write is logged rather than propagated.
            accessor.setData(accessor.getData().merge(nbt));
        } catch (CommandSyntaxException e) {
            InControl.setup.getLogger().error("Cannot update NBT at {}", click.pos(), e);
        }
    }

    CompoundTag updatedData(CompoundTag data) {
        // The stored tag is copied before merging, so a new tag replaces the attachment; e.g.
        // {stage:1} merged with {stage:2,done:1b} yields {stage:2,done:1b}.
        return data.copy().merge(progress);
    }
}
