// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart (not Minecraft code): a tree of boxes; render() transforms and emits every face's vertices.
// The mod's client @Accessor mixins (ModelPartAccessor, ModelPartVertexAccessor, listed in puellamagi.mixins.json) are shown as applied:
// the class implements the accessor and returns its own field. No injector mixin is applied.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.v2t.puellamagi.mixin.access.ModelPartAccessor;
import com.v2t.puellamagi.mixin.access.ModelPartVertexAccessor;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class ModelPart implements ModelPartAccessor {
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.f_171404_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }

    @Override public List<Cube> puella$getCubes() { return cubes; }
    @Override public Map<String, ModelPart> puella$getChildren() { return children; }

    /** getInitialPose */
    public PartPose m_233566_() { return initialPose; }
    public void setInitialPose(PartPose p) { initialPose = p; }
    public void loadPose(PartPose p) {
        x = p.f_171405_; y = p.f_171406_; z = p.f_171407_; xRot = p.f_171408_; yRot = p.f_171409_; zRot = p.f_171410_;
    }

    public ModelPart getChild(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }

    public void render(PoseStack pose, VertexConsumer out, int light, int overlay, float r, float g, float b, float a) {
        if (!visible || (cubes.isEmpty() && children.isEmpty())) return;
        pose.m_85836_();
        translateAndRotate(pose);
        compile(pose.m_85850_(), out, light, overlay, r, g, b, a);
        for (ModelPart child : children.values()) child.render(pose, out, light, overlay, r, g, b, a);
        pose.m_85849_();
    }

    /** Offset is in pixels (1/16 block); rotation order Z, Y, X. */
    public void translateAndRotate(PoseStack pose) {
        pose.m_252880_(x / 16f, y / 16f, z / 16f);
        if (xRot != 0 || yRot != 0 || zRot != 0) pose.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }

    /** Emits this part's own boxes (mixin target "compile"). */
    private void compile(PoseStack.Pose pose, VertexConsumer out, int light, int overlay, float r, float g, float b, float a) {
        for (Cube c : cubes) c.compile(pose, out, light, overlay, r, g, b, a);
    }

    /** A box; its first array field is the face array. */
    public static class Cube {
        private final Polygon[] polygons;
        public final float minX, minY, minZ, maxX, maxY, maxZ;

        /** Box at (x,y,z) of size w×h×d pixels, faces laid out on the texture from (texU, texV). */
        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, float texW, float texH) {
            // Unlike Minecraft's Cube, which enlarges the box by its deformation and can mirror
            // its faces, this stub takes neither, so the box is exactly w×h×d pixels and is never
            // mirrored.
            minX = x; minY = y; minZ = z; maxX = x + w; maxY = y + h; maxZ = z + d;
            float u = texU, v = texV;
            float[] down = {u + d, v, u + d + w, v + d}, up = {u + d + w, v, u + d + w + w, v + d};
            float[] west = {u, v + d, u + d, v + d + h}, north = {u + d, v + d, u + d + w, v + d + h};
            float[] east = {u + d + w, v + d, u + d + w + d, v + d + h}, south = {u + d + w + d, v + d, u + d + w + d + w, v + d + h};
            polygons = new Polygon[]{
                face(new float[][]{{maxX, minY, maxZ}, {minX, minY, maxZ}, {minX, minY, minZ}, {maxX, minY, minZ}}, down, texW, texH, 0, -1, 0),
                face(new float[][]{{maxX, maxY, minZ}, {minX, maxY, minZ}, {minX, maxY, maxZ}, {maxX, maxY, maxZ}}, up, texW, texH, 0, 1, 0),
                face(new float[][]{{minX, minY, minZ}, {minX, minY, maxZ}, {minX, maxY, maxZ}, {minX, maxY, minZ}}, west, texW, texH, -1, 0, 0),
                face(new float[][]{{maxX, minY, minZ}, {minX, minY, minZ}, {minX, maxY, minZ}, {maxX, maxY, minZ}}, north, texW, texH, 0, 0, -1),
                face(new float[][]{{maxX, minY, maxZ}, {maxX, minY, minZ}, {maxX, maxY, minZ}, {maxX, maxY, maxZ}}, east, texW, texH, 1, 0, 0),
                face(new float[][]{{minX, minY, maxZ}, {maxX, minY, maxZ}, {maxX, maxY, maxZ}, {minX, maxY, maxZ}}, south, texW, texH, 0, 0, 1)};
        }

        private static Polygon face(float[][] p, float[] uv, float texW, float texH, float nx, float ny, float nz) {
            float u0 = uv[0] / texW, v0 = uv[1] / texH, u1 = uv[2] / texW, v1 = uv[3] / texH;
            Vertex[] vs = {
                new Vertex(new Vector3f(p[0][0], p[0][1], p[0][2]), u1, v0),
                new Vertex(new Vector3f(p[1][0], p[1][1], p[1][2]), u0, v0),
                new Vertex(new Vector3f(p[2][0], p[2][1], p[2][2]), u0, v1),
                new Vertex(new Vector3f(p[3][0], p[3][1], p[3][2]), u1, v1)};
            return new Polygon(vs, new Vector3f(nx, ny, nz));
        }

        public void compile(PoseStack.Pose pose, VertexConsumer out, int light, int overlay, float r, float g, float b, float a) {
            Matrix4f m = pose.m_252922_();
            Matrix3f n = pose.m_252943_();
            for (Polygon poly : polygons) {
                Vector3f nn = n.transform(new Vector3f(poly.normal));
                for (Vertex v : poly.vertices) {
                    Vector4f p = m.transform(new Vector4f(v.pos.x() / 16f, v.pos.y() / 16f, v.pos.z() / 16f, 1f));
                    out.m_5954_(p.x, p.y, p.z, r, g, b, a, v.u, v.v, overlay, light, nn.x, nn.y, nn.z);
                }
            }
        }
    }

    /** One face; first array field = vertices, first Vector3f field = normal. */
    public static class Polygon {
        public final Vertex[] vertices;
        public final Vector3f normal;
        public Polygon(Vertex[] vertices, Vector3f normal) { this.vertices = vertices; this.normal = normal; }
    }

    /** A corner in pixels with its texture coordinates (0..1). */
    public static class Vertex implements ModelPartVertexAccessor {
        public final Vector3f pos;
        public final float u, v;
        public Vertex(Vector3f pos, float u, float v) { this.pos = pos; this.u = u; this.v = v; }
        @Override public Vector3f puella$getPos() { return pos; }
        @Override public float puella$getU() { return u; }
        @Override public float puella$getV() { return v; }
    }
}
