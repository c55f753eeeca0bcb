// Stand-in for Brigadier (not available here): builder of an argument node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.CommandNode;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    /**
     * Public in this stub, while Brigadier keeps this constructor private behind its static
     * argument factory.
     */
    public RequiredArgumentBuilder(String name, ArgumentType<T> type) { this.name = name; this.type = type; }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() { return this; }
    @Override
    public CommandNode<S> build() { return build(name, type); }
}
