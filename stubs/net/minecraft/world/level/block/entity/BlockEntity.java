// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity (not Minecraft code): extra data of a block at a position.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
