// Stand-in for brigadier's RootCommandNode (not Mojang code): the nameless top of a command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;

import java.util.Map;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(null, s -> true); }

    @Override public String getName() { return ""; }
    @Override public boolean parse(StringReader reader, Map<String, Object> arguments) { return true; }
    @Override public String toString() { return "<root>"; }
}
