// Stand-in for Brigadier's RequiredArgumentBuilder: a node parsing one word with its ArgumentType.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    /** The stand-in has no client asking for completions, so the provider is not kept. */
    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider) {
        return this;
    }

    @Override protected RequiredArgumentBuilder<S, T> getThis() { return this; }

    @Override
    protected boolean accept(String word, Map<String, Object> arguments) {
        try {
            arguments.put(name, type.parse(word));
            return true;
        } catch (CommandSyntaxException | RuntimeException e) {
            return false;
        }
    }
}
