// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class IntegerArgumentType {
    public static ArgumentType<Integer> integer(int min) {
        return word -> {
            // A word that is not a number throws NumberFormatException here, not Brigadier's
            // CommandSyntaxException.
            int value = Integer.parseInt(word);
            if (value < min) {
                throw new CommandSyntaxException("Integer must not be less than " + min + ", found " + value);
            }
            return value;
        };
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }
}
