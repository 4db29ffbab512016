// Stand-in for Minecraft's net.minecraft.world.InteractionResult (not Minecraft code): outcome of a use action.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL;
}
