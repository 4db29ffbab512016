// Stand-in for brigadier's CommandContext (not Mojang code): source and parsed arguments of one command run.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> arguments;
    private final Command<S> command;
    private final CommandNode<S> node;

    public CommandContext(S source, String input, Map<String, Object> arguments, Command<S> command, CommandNode<S> node) {
        this.source = source; this.input = input; this.arguments = Map.copyOf(arguments);
        this.command = command; this.node = node;
    }

    public S getSource() { return source; }
    public String getInput() { return input; }
    public Command<S> getCommand() { return command; }
    public CommandNode<S> getNode() { return node; }

    /** Same input and arguments, another source. */
    public CommandContext<S> copyFor(S newSource) { return new CommandContext<>(newSource, input, arguments, command, node); }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object v = arguments.get(name);
        if (v == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        Class<?> boxed = box(clazz);
        if (!boxed.isInstance(v))
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + v.getClass().getSimpleName() + ", not " + clazz);
        return (V) v;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        return c;
    }
}
