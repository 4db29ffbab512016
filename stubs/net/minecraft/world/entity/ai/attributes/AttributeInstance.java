// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance (not Minecraft code): an attribute's base value plus additive modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<String, Double> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double baseValue) { this.attribute = attribute; this.baseValue = baseValue; }

    public Attribute getAttribute() { return attribute; }
    public void setBaseValue(double v) { baseValue = v; }

    /**
     * Only adds modifiers and never clamps, unlike Minecraft, which also multiplies and sanitizes.
     */
    public double m_22135_() { // getValue
        double v = baseValue;
        for (double m : modifiers.values()) v += m;
        return v;
    }
}
