// Stand-in for brigadier's CommandSyntaxException (not Mojang code): a command failed to parse or run.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;

    public CommandSyntaxException(Message message) {
        super(message.getString(), null, false, false);
        this.message = message;
    }

    public CommandSyntaxException(String message) {
        this(() -> message);
    }

    @Override public String getMessage() { return message.getString(); }
}
