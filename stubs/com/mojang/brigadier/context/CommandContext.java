// Stand-in for brigadier's CommandContext (not Mojang code): source and parsed arguments of one command run.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    public CommandContext(S source, String input, Map<String, Object> arguments, Command<S> command, CommandNode<S> node) {
        this.source = source; this.arguments = Map.copyOf(arguments);
    }

    public S getSource() { return source; }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object v = arguments.get(name);
        if (v == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        Class<?> boxed = box(clazz);
        if (!boxed.isInstance(v))
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + v.getClass().getSimpleName() + ", not " + clazz);
        return (V) v;
    }

    /**
     * Leaves byte, short and char as primitives, so requesting them always fails isInstance;
     * brigadier boxes those three too.
     */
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
