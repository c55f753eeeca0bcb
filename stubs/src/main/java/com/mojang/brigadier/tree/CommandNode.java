// Stand-in for Brigadier (not available here): a node of the command tree (the root, a literal word or an argument).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import javax.annotation.Nullable;

public class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final String name;
    @Nullable
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    @Nullable
    private Command<S> command;

    /** A null type makes a literal node matching its name. */
    public CommandNode(String name, @Nullable ArgumentType<?> type, @Nullable Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
    }

    public String getName() { return name; }
    public boolean isLiteral() { return type == null; }
    @Nullable
    public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }

    /** A node with the same name is merged into the existing one, as Brigadier does. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.name);
        if (existing == null) {
            children.put(node.name, node);
            return;
        }
        if (node.command != null) existing.command = node.command;
        for (CommandNode<S> child : node.getChildren()) existing.addChild(child);
    }

    /** Reads this node's part of the input: the argument's value, or null for a literal. */
    @Nullable
    public Object parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String s = reader.getString();
        if (type == null) {
            int end = start + name.length();
            if (!s.startsWith(name, start) || end < s.length() && s.charAt(end) != ' ') throw new CommandSyntaxException("Expected literal " + name, reader);
            reader.setCursor(end);
            return null;
        }
        Object value = type.parse(reader);
        if (reader.getCursor() == start) throw new CommandSyntaxException("Expected " + name, reader);
        return value;
    }
}
