// Stand-in for Minecraft's net.minecraft.network.chat.FormattedText (not Minecraft code): text that can be shown as a plain string.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
