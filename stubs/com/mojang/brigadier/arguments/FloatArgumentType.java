// Stand-in for brigadier's FloatArgumentType (not Mojang code): a float argument with bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    private final float minimum, maximum;

    private FloatArgumentType(float minimum, float maximum) { this.minimum = minimum; this.maximum = maximum; }

    public static FloatArgumentType floatArg() { return floatArg(-Float.MAX_VALUE); }
    public static FloatArgumentType floatArg(float min) { return floatArg(min, Float.MAX_VALUE); }
    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }

    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        float v = reader.readFloat();
        if (v < minimum || v > maximum) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Float must be between " + minimum + " and " + maximum + ", found " + v);
        }
        return v;
    }
}
