// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect (not Minecraft code): a named status effect kind.
package net.minecraft.world.effect;

public class MobEffect {
    private final String name;

    public MobEffect(String name) { this.name = name; }

    public String getName() { return name; }

    @Override public String toString() { return name; }
}
