// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes (not Minecraft code): the attributes living entities have.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("attribute.name.generic.max_health", 20.0);
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 2.0); // ATTACK_DAMAGE
    public static final Attribute MOVEMENT_SPEED = new Attribute("attribute.name.generic.movement_speed", 0.7);
}
