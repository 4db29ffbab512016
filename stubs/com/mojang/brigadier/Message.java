// Stand-in for brigadier's Message (not Mojang code): text of a command message.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
