// Stand-in for Minecraft's ResourceLocationArgument (not Minecraft code): parses "ns:path" (or "path" in minecraft) as a command argument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

public class ResourceLocationArgument implements ArgumentType<ResourceLocation> {
    public static ResourceLocationArgument m_106984_() { return new ResourceLocationArgument(); } // id

    public static ResourceLocation m_107011_(CommandContext<CommandSourceStack> context, String name) { // getId
        return context.getArgument(name, ResourceLocation.class);
    }

    private static boolean allowed(char c) {
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == ':' || c == '/';
    }

    @Override
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && allowed(reader.peek())) reader.skip();
        String s = reader.getString().substring(start, reader.getCursor());
        int colon = s.indexOf(':');
        // An empty id or a leading or trailing colon is rejected, where Minecraft reads ":path" as
        // minecraft:path and accepts an empty path.
        if (s.isEmpty() || colon == 0 || colon == s.length() - 1 || colon != s.lastIndexOf(':')) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Invalid ID '" + s + "'");
        }
        return colon < 0 ? new ResourceLocation("minecraft", s) : new ResourceLocation(s.substring(0, colon), s.substring(colon + 1));
    }
}
