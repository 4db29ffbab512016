// Stand-in for Minecraft's net.minecraft.client.model.geom.PartPose (not Minecraft code): a model part's offset (pixels) and rotation (radians).
package net.minecraft.client.model.geom;

public class PartPose {
    /** ZERO */
    public static final PartPose f_171404_ = new PartPose(0, 0, 0, 0, 0, 0);
    /** x, y, z */
    public final float f_171405_, f_171406_, f_171407_;
    /** xRot, yRot, zRot */
    public final float f_171408_, f_171409_, f_171410_;

    private PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
        f_171405_ = x; f_171406_ = y; f_171407_ = z; f_171408_ = xRot; f_171409_ = yRot; f_171410_ = zRot;
    }

    /** offset */
    public static PartPose m_171419_(float x, float y, float z) { return new PartPose(x, y, z, 0, 0, 0); }
    @Override public String toString() {
        return "PartPose[" + f_171405_ + "," + f_171406_ + "," + f_171407_ + " rot " + f_171408_ + "," + f_171409_ + "," + f_171410_ + "]";
    }
}
