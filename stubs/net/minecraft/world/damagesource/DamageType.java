// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType (not Minecraft code): a damage kind's message id and exhaustion.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
