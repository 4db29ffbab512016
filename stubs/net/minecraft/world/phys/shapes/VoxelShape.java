// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape (not Minecraft code): a block shape, here a full cube or nothing.
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(true);
    public static final VoxelShape BLOCK = new VoxelShape(false);

    private final boolean empty;

    private VoxelShape(boolean empty) { this.empty = empty; }

    public boolean m_83281_() { return empty; } // isEmpty

    @Override public String toString() { return empty ? "VoxelShape[empty]" : "VoxelShape[cube]"; }
}
