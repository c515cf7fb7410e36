/*
 * Builds the debug subcommand tree. The bare command toggles the SpawnDebug session, while mob and
 * lastfail read reports from the current session and print them to chat. Each reader first checks
 * SpawnDebug.current(), which is null while debug mode is off, so those commands fail with a hint
 * until the toggle has run. Handlers return 1 on success and 0 after sending a failure message,
 * and showReport is their shared output path.
 */
package mcjty.incontrol.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import javax.annotation.Nullable;

import mcjty.incontrol.rules.SpawnDebug;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class CmdDebug {

    /**
     * The bare toggle and the mob and lastfail branches all require gamemaster level. lastfail
     * suggests every registered entity type id and takes an optional rule number of at least 1;
     * when the rule is omitted, null is passed as the filter.
     */
    public static ArgumentBuilder<CommandSourceStack, ?> register(CommandDispatcher<CommandSourceStack> dispatcher) {
        return Commands.literal("debug")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .executes(ctx -> toggle(ctx.getSource()))
                .then(Commands.literal("mob")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(ctx -> inspectLookedAtMob(ctx.getSource()))
                        .then(Commands.argument("target", EntityArgument.entity())
                                .executes(ctx -> inspect(ctx.getSource(), EntityArgument.getEntity(ctx, "target")))))
                .then(Commands.literal("lastfail")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("mob", IdentifierArgument.id())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggestResource(BuiltInRegistries.ENTITY_TYPE.keySet(), builder))
                                .executes(ctx -> lastFailure(ctx.getSource(), IdentifierArgument.getId(ctx, "mob"), null))
                                .then(Commands.argument("rule", IntegerArgumentType.integer(1))
                                        .executes(ctx -> lastFailure(ctx.getSource(), IdentifierArgument.getId(ctx, "mob"),
                                                IntegerArgumentType.getInteger(ctx, "rule"))))));
    }

    private static int inspectLookedAtMob(CommandSourceStack source) throws CommandSyntaxException {
        // Throws if the source is not a player, so the no-argument mob form ends as a command
        // error from the console.
        Player player = source.getPlayerOrException();
        // Ray-traces up to 32 blocks along the player's view, accepting only non-player living
        // entities; a block hit or a miss is not an EntityHitResult and falls through to the
        // failure message.
        HitResult hit = ProjectileUtil.getHitResultOnViewVector(player, CmdDebug::isMob, 32.0);
        if (hit instanceof EntityHitResult target) {
            return inspect(source, target.getEntity());
        }
        source.sendFailure(Component.literal("Look at a mob within 32 blocks or specify a single target."));
        return 0;
    }

    private static boolean isMob(Entity entity) {
        return entity instanceof LivingEntity && !(entity instanceof Player);
    }

    private static int toggle(CommandSourceStack source) {
        // A null session means debug is off, so the new state is the opposite of the current one;
        // for example, with no session, enabled becomes true and setEnabled(true) is called.
        boolean enabled = SpawnDebug.current() == null;
        SpawnDebug.setEnabled(enabled);
        source.sendSuccess(() -> Component.literal(enabled
                ? "Enabled InControl debug mode. Use /incontrol debug mob or /incontrol debug lastfail <mob> [rule]."
                : "Disabled InControl debug mode and cleared spawn history."), false);
        return 1;
    }

    private static int inspect(CommandSourceStack source, Entity target) {
        SpawnDebug debug = SpawnDebug.current();
        if (debug == null) {
            source.sendFailure(Component.literal("Enable /incontrol debug before the mob spawns."));
            return 0;
        }
        // An explicit target selector can pick players or non-living entities, so the same filter
        // used for ray tracing is applied again here.
        if (!isMob(target)) {
            source.sendFailure(Component.literal("Select a single non-player living entity."));
            return 0;
        }
        List<String> lines = debug.report(target);
        // An empty report means the session holds no record for this entity, such as one that
        // spawned before debug mode was turned on.
        if (lines.isEmpty()) {
            source.sendFailure(Component.literal("No spawn history for this mob. Reproduce the spawn with debug on after the last rule reload."));
            return 0;
        }
        return showReport(source, lines);
    }

    private static int lastFailure(CommandSourceStack source, Identifier mobId, @Nullable Integer rule) {
        SpawnDebug debug = SpawnDebug.current();
        if (debug == null) {
            source.sendFailure(Component.literal("Enable /incontrol debug before reproducing the failed spawn."));
            return 0;
        }
        // Suggestions do not restrict what can be typed, so an id that parses but names no
        // registered entity type is rejected here.
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(mobId)) {
            source.sendFailure(Component.literal("Unknown entity type " + mobId));
            return 0;
        }
        List<String> lines = debug.lastFailure(mobId, rule);
        if (lines.isEmpty()) {
            // Example: for minecraft:zombie with rule 3, the message reads "No spawn.json denial
            // recorded for minecraft:zombie by rule #3 in this debug session."
            String filter = rule == null ? "" : " by rule #" + rule;
            source.sendFailure(Component.literal("No spawn.json denial recorded for " + mobId + filter
                    + " in this debug session."));
            return 0;
        }
        return showReport(source, lines);
    }

    private static int showReport(CommandSourceStack source, List<String> lines) {
        // The first line is shown as a gold heading, so the list must be non-empty; both callers
        // check this before calling.
        source.sendSuccess(() -> Component.literal(lines.get(0)).withStyle(ChatFormatting.GOLD), false);
        for (int i = 1; i < lines.size(); i++) {
            String line = lines.get(i);
            // Lines that start with four spaces and "#" are shown in white and all others in aqua,
            // so the colouring follows the indentation of the report lines.
            ChatFormatting color = line.startsWith("    #") ? ChatFormatting.WHITE : ChatFormatting.AQUA;
            source.sendSuccess(() -> Component.literal(line).withStyle(color), false);
        }
        return 1;
    }
}
