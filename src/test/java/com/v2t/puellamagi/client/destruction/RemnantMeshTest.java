package com.v2t.puellamagi.client.destruction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.v2t.puellamagi.api.destruction.u7834u574fu610fu56fe;
import com.v2t.puellamagi.system.destruction.u7834u574fu670du52a1;

import host.ExampleHost;

import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class RemnantMeshTest {

    /** Summons a zombie at (x, 64, z) with that body yaw and cuts it by a plane through 平面点偏移 (from its feet). */
    private static Zombie 切一个僵尸(ExampleHost host, double x, double z, float 身体朝向, Vec3 平面点偏移, Vec3 法线) {
        host.run("/summon minecraft:zombie " + x + " 64 " + z);
        Zombie 僵尸 = host.level.m_6443_(Zombie.class, new AABB(x - 0.1, 63.9, z - 0.1, x + 0.1, 64.1, z + 0.1), e -> true).get(0);
        僵尸.f_20883_ = 身体朝向;
        u7834u574fu670du52a1.提交(new u7834u574fu610fu56fe(僵尸, 僵尸.m_20182_().m_82549_(平面点偏移), 法线,
                僵尸.m_20191_().m_82400_(0.5), "test"));
        return 僵尸;
    }

    /** What RemnantModelPartMixin gets for a part of that entity's model, inside the render context. */
    private static List<u6b8bu7f3au591au8fb9u5f62> 接管网格(ExampleHost host, Zombie 僵尸, String 部件) {
        Entity 客户端 = host.mc.f_91073_.m_6815_(僵尸.m_19879_());
        HumanoidModel<?> 模型 = (HumanoidModel<?>) ((LivingEntityRenderer<?, ?>) host.mc.entityRenderDispatcher.getRenderer(客户端)).m_7200_();
        ModelPart 目标 = 部件.equals("head") ? 模型.head : 模型.body;
        u6b8bu7f3au6e32u67d3u4e0au4e0bu6587.进入(僵尸.m_19879_(), 模型);
        try {
            return u6b8bu7f3au6e32u67d3u4e0au4e0bu6587.是否接管中() ? u6b8bu7f3au6e32u67d3u4e0au4e0bu6587.查定型网格(目标) : null;
        } finally {
            u6b8bu7f3au6e32u67d3u4e0au4e0bu6587.离开();
        }
    }

    @Test
    void 从正面切入的切口落在模型正面_四个朝向() {
        ExampleHost host = ExampleHost.start();
        for (int 朝向 = 0; 朝向 < 360; 朝向 += 90) {
            double 弧度 = Math.toRadians(朝向);
            Vec3 前方 = new Vec3(-Math.sin(弧度), 0, Math.cos(弧度));
            // a vertical plane 0.2 in front of the centre, through the head; the normal points away from the body
            Zombie 僵尸 = 切一个僵尸(host, 朝向 / 10.0 + 0.5, 5.5, 朝向, 前方.m_82490_(0.2).m_82520_(0, 1.75, 0), 前方);
            host.tick(1);
            List<u6b8bu7f3au591au8fb9u5f62> 头 = 接管网格(host, 僵尸, "head");
            assertNotNull(头, "yaw " + 朝向);
            // model frame: the face is at -Z (head box z from -0.25 to 0.25 blocks)
            boolean 有后脑 = false;
            for (u6b8bu7f3au591au8fb9u5f62 面 : 头) for (u6b8bu7f3au9876u70b9 顶 : 面.顶点列表) {
                assertTrue(顶.z >= -0.2f - 1e-4f, "yaw " + 朝向 + ": front kept at z " + 顶.z);
                有后脑 |= 顶.z > 0.249f;
            }
            assertTrue(有后脑, "yaw " + 朝向 + ": back of the head kept");
        }
    }

    @Test
    void 被切部件只留下保留侧的多边形() {
        ExampleHost host = ExampleHost.start();
        // a horizontal plane through the head at 1.75 above the feet; the kept side is the one toward the body centre
        Zombie 僵尸 = 切一个僵尸(host, 0.5, 5.5, 0, new Vec3(0, 1.75, 0), new Vec3(0, 1, 0));
        host.tick(1);

        List<u6b8bu7f3au591au8fb9u5f62> 头 = 接管网格(host, 僵尸, "head");
        // part space: y down, head y from -0.5 (top) to 0; the plane lies at y = 1.501 - 1.75
        float 切面Y = 1.501f - 1.75f;
        assertEquals(5, 头.size(), "the top face is dropped, the other five stay");
        int 整面 = 0, 被切面 = 0;
        for (u6b8bu7f3au591au8fb9u5f62 面 : 头) {
            boolean 在切口 = false, 全在底 = true;
            for (u6b8bu7f3au9876u70b9 顶 : 面.顶点列表) {
                assertTrue(顶.y >= 切面Y - 1e-4f, "vertex above the cut: " + 顶);
                在切口 |= Math.abs(顶.y - 切面Y) < 1e-4f;
                全在底 &= 顶.y == 0f;
            }
            if (全在底) 整面++;
            if (在切口) 被切面++;
        }
        assertEquals(1, 整面, "the bottom face stays whole");
        assertEquals(4, 被切面, "the four sides end at the cut");
        assertNull(接管网格(host, 僵尸, "body"), "an uncut part is drawn as usual");

        host.logout();
        assertFalse(u6b8bu7f3au7f51u683cu7f13u5b58.有网格(僵尸.m_19879_()), "meshes cleared on logout");
    }
}
