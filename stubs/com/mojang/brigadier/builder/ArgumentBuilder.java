// Stand-in for Brigadier's ArgumentBuilder; here a builder is also the node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Predicate<S> requirement = s -> true;
    private Command<S> command;

    protected abstract T getThis();

    /** Stores the argument under its name and returns true when word fits this node. */
    protected abstract boolean accept(String word, Map<String, Object> arguments);

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public Command<S> getCommand() {
        return command;
    }

    public ArgumentBuilder<S, ?> child(String word, S source, Map<String, Object> arguments) {
        for (ArgumentBuilder<S, ?> child : children) {
            if (child.requirement.test(source) && child.accept(word, arguments)) {
                return child;
            }
        }
        return null;
    }

}
