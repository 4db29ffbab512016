// Stand-in for brigadier's CommandDispatcher (not Mojang code): holds the command tree and runs space-separated input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.*;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root;

    public CommandDispatcher() { this(new RootCommandNode<>()); }

    public CommandDispatcher(RootCommandNode<S> root) { this.root = root; }

    public RootCommandNode<S> getRoot() { return root; }

    /** Adds (or merges into) a top-level literal; returns the node now in the tree. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        return (LiteralCommandNode<S>) root.getChild(built.getName());
    }

    /** Parses input word by word and runs the command of the node where the input ends. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> args = new LinkedHashMap<>();
        String[] error = {null};
        CommandNode<S> node = walk(root, reader, source, args, error);
        if (node == null)
            throw new CommandSyntaxException(error[0] != null ? error[0] + ": " + input : "Unknown or incomplete command: " + input);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, input, args, node.getCommand(), node));
    }

    private CommandNode<S> walk(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args, String[] error) {
        if (!reader.canRead()) return node;
        List<CommandNode<S>> literals = new ArrayList<>(), others = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren())
            (child instanceof LiteralCommandNode ? literals : others).add(child);
        for (CommandNode<S> lit : literals) {
            StringReader copy = new StringReader(reader);
            boolean matched;
            try { matched = lit.canUse(source) && lit.parse(copy, args); } catch (CommandSyntaxException e) { matched = false; }
            if (matched) return afterChild(lit, copy, source, args, error); // a matching literal excludes the argument siblings
        }
        // Argument children are tried in order and the first to consume all input wins; brigadier
        // instead parses every candidate and sorts for the best.
        for (CommandNode<S> child : others) {
            if (!child.canUse(source)) continue;
            StringReader copy = new StringReader(reader);
            Map<String, Object> tryArgs = new LinkedHashMap<>(args);
            try {
                if (!child.parse(copy, tryArgs)) continue;
            } catch (CommandSyntaxException e) {
                error[0] = e.getMessage();
                continue;
            }
            CommandNode<S> found = afterChild(child, copy, source, tryArgs, error);
            if (found != null) {
                args.clear();
                args.putAll(tryArgs);
                return found;
            }
        }
        return null;
    }

    private CommandNode<S> afterChild(CommandNode<S> child, StringReader r, S source, Map<String, Object> args, String[] error) {
        if (r.canRead()) {
            if (r.peek() != ' ') {
                error[0] = "Expected whitespace to end one argument, but found trailing data";
                return null;
            }
            r.skip();
        }
        return walk(child, r, source, args, error);
    }
}
