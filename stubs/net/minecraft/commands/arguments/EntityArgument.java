// Stand-in for Minecraft's EntityArgument: one entity, given by its UUID or, for a player, by name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;

public final class EntityArgument {
    public static ArgumentType<String> entity() {
        // Takes the word as typed, unlike Minecraft, which parses selectors such as @e.
        return word -> word;
    }

    public static Entity getEntity(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        return context.getSource().getLevel().getEntities().stream()
                .filter(e -> e.getUUID().toString().equals(target) || e.getName().getString().equals(target))
                .findFirst().orElseThrow(() -> new CommandSyntaxException("No entity was found"));
    }
}
