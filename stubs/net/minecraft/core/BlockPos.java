// Stand-in for Minecraft's net.minecraft.core.BlockPos (not Minecraft code): an immutable block position.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0); // ZERO

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static BlockPos m_274446_(Position p) { // containing
        return new BlockPos((int) Math.floor(p.x()), (int) Math.floor(p.y()), (int) Math.floor(p.z()));
    }

    /**
     * Always makes a new position, even for a zero offset, unlike Minecraft, which returns this.
     */
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz); }
    public BlockPos relative(Direction d) { return offset(d.getStepX(), d.getStepY(), d.getStepZ()); }
    public BlockPos m_7949_() { return this; } // immutable
    public BlockPos m_6630_(int n) { return offset(0, n, 0); } // above(n)
    public BlockPos m_7494_() { return offset(0, 1, 0); } // above
    public BlockPos m_7495_() { return offset(0, -1, 0); } // below
}
