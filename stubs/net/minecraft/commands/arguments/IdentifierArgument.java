// Stand-in for Minecraft's IdentifierArgument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.resources.Identifier;

public final class IdentifierArgument {
    public static ArgumentType<Identifier> id() {
        return Identifier::parse;
    }

    public static Identifier getId(CommandContext<?> context, String name) {
        return context.getArgument(name, Identifier.class);
    }
}
