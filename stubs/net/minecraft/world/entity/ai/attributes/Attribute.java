// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute (not Minecraft code): a named numeric stat with a default.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    public Attribute(String descriptionId, double defaultValue) { this.descriptionId = descriptionId; this.defaultValue = defaultValue; }

    public String getDescriptionId() { return descriptionId; }
    public double getDefaultValue() { return defaultValue; }

    @Override public String toString() { return descriptionId; }
}
