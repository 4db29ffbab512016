// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer (not Minecraft code): the main camera, projection matrix and crosshair pick.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import org.joml.Matrix4f;

public class GameRenderer {
    /** Block reach and entity reach of a survival player, in blocks. */
    public static final double BLOCK_REACH = 4.5, ENTITY_REACH = 3.0;

    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();

    public GameRenderer(Minecraft mc) { this.minecraft = mc; }

    /** getMainCamera */
    public Camera m_109153_() { return mainCamera; }

    /** getPositionColorShader: no shaders in the stand-in */
    public static ShaderInstance m_172811_() { return null; }

    /** getProjectionMatrix: perspective for this field of view (degrees) and the window aspect. */
    public Matrix4f m_253088_(double fov) {
        float aspect = (float) minecraft.m_91268_().getWidth() / minecraft.m_91268_().getHeight();
        return new Matrix4f().perspective((float) Math.toRadians(fov), aspect, 0.05f, minecraft.f_91066_.m_231984_().m_231551_() * 16 * 4f);
    }

    /** Sets Minecraft's hitResult / crosshairPickEntity from the camera entity's view. */
    public void pick(float partialTick) {
        Entity cam = minecraft.m_91288_();
        if (cam == null || minecraft.f_91073_ == null) return;
        Vec3 eye = cam.m_20299_(partialTick);
        Vec3 look = cam.m_20252_(partialTick);
        Vec3 end = eye.m_82549_(look.m_82490_(BLOCK_REACH));
        // VISUAL block shapes are clipped here; Minecraft's Entity.pick clips OUTLINE shapes.
        HitResult hit = minecraft.f_91073_.m_45547_(new ClipContext(eye, end, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, cam));
        double blockDistSq = hit.m_6662_() == HitResult.Type.MISS ? ENTITY_REACH * ENTITY_REACH
                : Math.min(ENTITY_REACH * ENTITY_REACH, hit.m_82450_().m_82554_(eye) * hit.m_82450_().m_82554_(eye));
        Vec3 entEnd = eye.m_82549_(look.m_82490_(ENTITY_REACH));
        AABB area = cam.m_20191_().m_82369_(look.m_82490_(ENTITY_REACH)).m_82400_(1.0);
        EntityHitResult ehit = ProjectileUtil.m_37287_(cam, eye, entEnd, area, e -> !e.m_5833_() && e.m_6087_(), blockDistSq);
        minecraft.f_91076_ = null;
        if (ehit != null) { minecraft.f_91077_ = ehit; minecraft.f_91076_ = ehit.m_82443_(); }
        else if (hit.m_6662_() != HitResult.Type.MISS && hit.m_82450_().m_82554_(eye) <= BLOCK_REACH) minecraft.f_91077_ = hit;
        else minecraft.f_91077_ = BlockHitResult.m_82426_(end, net.minecraft.core.Direction.getNearest(look.f_82479_, look.f_82480_, look.f_82481_), net.minecraft.core.BlockPos.m_274446_(end));
    }
}
