// Stand-in for Minecraft's net.minecraft.client.renderer.ShaderInstance (not Minecraft code): a named shader handle; nothing is compiled.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
