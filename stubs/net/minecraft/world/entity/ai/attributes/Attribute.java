// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute (not Minecraft code): a named numeric stat with a default.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;

    public Attribute(String descriptionId, double defaultValue) { this.descriptionId = descriptionId; }

    @Override public String toString() { return descriptionId; }
}
