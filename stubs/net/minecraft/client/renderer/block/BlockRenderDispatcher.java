// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockRenderDispatcher (not Minecraft code): emits a unit cube per block and records which states it drew.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class BlockRenderDispatcher {
    /** Every block state drawn, in order (the host may clear it). */
    public final List<BlockState> rendered = new ArrayList<>();

    // the 6 faces of the unit cube: normal, then 4 corners
    private static final float[][][] FACES = {
        {{0, -1, 0}, {0, 0, 0}, {1, 0, 0}, {1, 0, 1}, {0, 0, 1}},
        {{0, 1, 0}, {0, 1, 0}, {0, 1, 1}, {1, 1, 1}, {1, 1, 0}},
        {{0, 0, -1}, {0, 0, 0}, {0, 1, 0}, {1, 1, 0}, {1, 0, 0}},
        {{0, 0, 1}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}, {0, 1, 1}},
        {{-1, 0, 0}, {0, 0, 0}, {0, 0, 1}, {0, 1, 1}, {0, 1, 0}},
        {{1, 0, 0}, {1, 0, 0}, {1, 1, 0}, {1, 1, 1}, {1, 0, 1}}};
    private static final float[][] UV = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};

    /** renderSingleBlock: a full cube from (0,0,0) to (1,1,1) in the pose's space */
    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        if (state == null || state.m_60795_()) return;
        rendered.add(state);
        VertexConsumer out = buffers.m_6299_(RenderType.solid());
        Matrix4f m = pose.m_85850_().m_252922_();
        Matrix3f n = pose.m_85850_().m_252943_();
        for (float[][] f : FACES) {
            Vector3f nn = n.transform(new Vector3f(f[0][0], f[0][1], f[0][2]));
            for (int i = 0; i < 4; i++) {
                Vector4f p = m.transform(new Vector4f(f[i + 1][0], f[i + 1][1], f[i + 1][2], 1f));
                out.m_5954_(p.x, p.y, p.z, 1f, 1f, 1f, 1f, UV[i][0], UV[i][1], overlay, light, nn.x, nn.y, nn.z);
            }
        }
    }
}
