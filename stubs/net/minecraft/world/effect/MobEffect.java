// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect (not Minecraft code): a named status effect kind.
package net.minecraft.world.effect;

public class MobEffect {
}
