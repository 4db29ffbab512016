/*
 * Tests the slash ability across client and server. It covers the client swing trigger that sends
 * one slash request per fast turn, the slash wave the server spawns from a request, its hits on
 * zombies with the resulting cut planes and head meshes, the blocks broken along its path, and the
 * global block-breaking switch. Tests either drive the client through look and key input, or call
 * the server slash handler directly with a direction and an arc angle. Tests that turn the
 * breaking switch off restore it in finally, so a failure does not carry over into later tests.
 */
package com.v2t.puellamagi.system.ability.slash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.v2t.puellamagi.api.destruction.破坏切面;
import com.v2t.puellamagi.client.destruction.u6b8bu7f3au591au8fb9u5f62;
import com.v2t.puellamagi.client.destruction.u6b8bu7f3au6e32u67d3u4e0au4e0bu6587;
import com.v2t.puellamagi.client.destruction.u6b8bu7f3au9876u70b9;
import com.v2t.puellamagi.client.slash.u7529u52a8u89e6u53d1u5668;
import com.v2t.puellamagi.core.config.u901au7528u914du7f6e;
import com.v2t.puellamagi.core.network.packets.c2s.u65a9u51fbu8bf7u6c42u5305;
import com.v2t.puellamagi.core.registry.ModCapabilities;

import host.ExampleHost;

import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.Test;

class SlashTest {

    /**
     * An 80 × 128 × 80 box around the origin, used to find waves and dropped items.
     */
    private static final AABB 周围 = new AABB(-40, 0, -40, 40, 128, 40);

    @Test
    void 开启斩击后快速甩动发一次请求_斩击波命中僵尸一次并切开沿途方块() {
        ExampleHost host = ExampleHost.start();
        try {
            Zombie 僵尸 = 召唤僵尸(host, 0.5, 64, 8.5);
            // Two stacked blocks stand on the wave's path at z 4, and one stands off to the side
            // at x 6; only the two on the path should break.
            BlockPos 路上下 = new BlockPos(0, 65, 4), 路上上 = new BlockPos(0, 66, 4), 路外 = new BlockPos(6, 65, 4);
            for (BlockPos pos : List.of(路上下, 路上上, 路外)) host.level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
            // Puts slash in skill slot 1, then presses the second skill key to switch the swing
            // trigger on.
            host.run("/puellamagi skill 1 puellamagi:slash");
            host.run("key key.puellamagi.skill_2");
            assertTrue(u7529u52a8u89e6u53d1u5668.是否激活());

            // Clearing the sent-packet log here means the later count covers only requests caused
            // by the swing.
            SimpleChannel.SENT.clear();
            看向(host, 10);
            host.tick(1);
            // 一 tick 内转 20°：一次甩动，中线正对 +Z
            看向(host, -10);
            // Forty ticks let the wave travel past the zombie at z 8.5 and the broken blocks drop.
            host.tick(40);

            List<u65a9u51fbu8bf7u6c42u5305> 请求 = 请求(host);
            assertEquals(1, 请求.size());
            // The request's arc angle must match the 20° turn within half a degree, and its
            // direction must point along +Z.
            assertEquals(20.0, 请求.get(0).划线角度(), 0.5);
            assertEquals(1.0, 请求.get(0).发射方向().f_82481_, 1e-3);
            assertEquals(20.0f - 1.5f, 僵尸.m_21223_(), 1e-4, "attack 1 × 1.5, dealt once");
            assertEquals(1, 切面(僵尸).size());
            assertTrue(host.level.m_8055_(路上下).m_60795_());
            assertTrue(host.level.m_8055_(路上上).m_60795_());
            assertFalse(host.level.m_8055_(路外).m_60795_());
            List<ItemEntity> 掉落 = host.level.m_6443_(ItemEntity.class, 周围, e -> true);
            assertEquals(1, 掉落.size(), "the two stones drop as one merged stack");
            assertEquals(2, 掉落.get(0).m_32055_().m_41613_());
            assertEquals(Blocks.f_50069_.m_5456_(), 掉落.get(0).m_32055_().m_41720_());
        } finally {
            host.logout();
        }
    }

    @Test
    void 慢转不发请求_总闸关闭时斩击不切方块() {
        ExampleHost host = ExampleHost.start();
        try {
            host.run("/puellamagi skill 1 puellamagi:slash");
            host.run("key key.puellamagi.skill_2");
            SimpleChannel.SENT.clear();
            // Eight turns of 5° per tick add up to 40°, but each step is too slow to trigger a
            // request.
            for (int i = 1; i <= 8; i++) {
                看向(host, -5 * i);
                host.tick(1);
            }
            host.tick(2);
            assertEquals(List.of(), 请求(host));

            BlockPos 路上 = new BlockPos(0, 65, 4);
            host.level.m_7731_(路上, Blocks.f_50069_.m_49966_(), 3);
            // Fires a 30° slash toward +Z with breaking off; the block at z 4 must remain, and
            // nothing drops.
            总闸关闭时斩击(host, 30, 2);
            assertFalse(host.level.m_8055_(路上).m_60795_());
            assertEquals(List.of(), host.level.m_6443_(ItemEntity.class, 周围, e -> true));
        } finally {
            host.logout();
        }
    }

    @Test
    void 宽斩击波到达前方目标时才命中_刃面上方的目标不被命中() {
        ExampleHost host = ExampleHost.start();
        Zombie 前方 = 召唤僵尸(host, 0.5, 64, 8.5);
        Zombie 上方 = 召唤僵尸(host, 3.5, 66.5, 8.5);
        // 90° 张角：粗筛盒在波离僵尸 4 米时就已碰到它
        u65a9u51fbu7ba1u7406u5668.处理斩击请求(host.player, new Vec3(0, 0, 1), 0, 90);
        u65a9u51fbu6ce2u5b9eu4f53 波 = host.level.m_6443_(u65a9u51fbu6ce2u5b9eu4f53.class, 周围, e -> true).get(0);
        assertNotNull(host.mc.f_91073_.m_6815_(波.m_19879_()), "the spawn packet with its interval reaches the client");

        // Records the wave's z on the tick before the zombie first loses health, which bounds
        // where the wave was when the hit landed.
        double 命中前波Z = 波.m_20189_();
        for (int i = 0; i < 10 && 前方.m_21223_() == 20.0f; i++) {
            命中前波Z = 波.m_20189_();
            host.tick(1);
        }
        assertEquals(18.5f, 前方.m_21223_(), 1e-4);
        // 命中那一 tick 内波前进 2 米，途中到达僵尸（半厚 0.5，僵尸半宽 0.3）
        assertTrue(8.5 - 命中前波Z <= 2.0 + 0.5 + 0.3, "hit while the wave was at z " + 命中前波Z);
        破坏切面 切面 = 切面(前方).get(0);
        // The cut's local coverage must intersect the zombie's body box from its feet up to 1.95.
        assertTrue(切面.本地覆盖().m_82381_(new AABB(-0.3, 0, -0.3, 0.3, 1.95, 0.3)), "the cut covers the body: " + 切面);

        // After 35 more ticks, the zombie standing 2.5 above the blade plane at x 3.5 must be
        // unhurt and uncut.
        host.tick(35);
        assertEquals(20.0f, 上方.m_21223_());
        assertEquals(List.of(), 切面(上方));
    }

    @Test
    void 斩击波到达僵尸时结算_README甩动切开头部网格() {
        ExampleHost host = ExampleHost.start();
        try {
            Zombie 僵尸 = 召唤僵尸(host, 0.5, 64, 8.5);
            // Turning from x -4.75 to x 5.75 at height 65.62 within one tick makes a horizontal
            // swing across the zombie at x 0.5.
            开启斩击后输入(host, "look -4.75 65.62 10.5", "tick 1", "look 5.75 65.62 10.5", "tick 8");
            assertEquals(18.5f, 僵尸.m_21223_(), 1e-4);
            // 刃面水平，过眼高 1.62：头顶面被去掉，其余五面留下
            assertEquals(5, 头部网格(host, 僵尸).size());
        } finally {
            host.logout();
        }
    }

    @Test
    void 竖直甩动的刃覆盖整个身体_头被切成两半() {
        ExampleHost host = ExampleHost.start();
        try {
            Zombie 僵尸 = 召唤僵尸(host, 0.5, 64, 8.5);
            // Looking up to y 67, then y 68.5, then down to y 62.5, one tick apart, makes a
            // vertical swing through the zombie's centre line at x 0.5.
            开启斩击后输入(host, "look 0.5 67 8.5", "tick 1", "look 0.5 68.5 8.5", "tick 1", "look 0.5 62.5 8.5", "tick 8");
            List<u6b8bu7f3au591au8fb9u5f62> 头 = 头部网格(host, 僵尸);
            assertNotNull(头, "the head is cut");
            // 刃面竖直过僵尸中线：头只留 x ≤ 0 的一半（头盒 x 从 -0.25 到 0.25）
            assertEquals(5, 头.size());
            for (u6b8bu7f3au591au8fb9u5f62 面 : 头) for (u6b8bu7f3au9876u70b9 顶 : 面.顶点列表) assertTrue(顶.x <= 1e-4f, "vertex kept: " + 顶);
        } finally {
            host.logout();
        }
    }

    @Test
    void 墙挡住斩击波_墙后僵尸不受伤() {
        ExampleHost host = ExampleHost.start();
        // 90° 张角：墙后的僵尸落在波的最外侧
        Zombie 墙后 = 召唤僵尸(host, -7.5, 64, 8.5);
        // Builds a wall from x -5 to 5 at z 4, y 65, between the player and the zombie at x -7.5.
        for (int x = -5; x <= 5; x++) host.level.m_7731_(new BlockPos(x, 65, 4), Blocks.f_50069_.m_49966_(), 3);
        总闸关闭时斩击(host, 90, 3);
        assertEquals(List.of(), host.level.m_6443_(u65a9u51fbu6ce2u5b9eu4f53.class, 周围, e -> true), "the wave ends at the wall");
        host.tick(10);
        assertEquals(20.0f, 墙后.m_21223_());
    }

    @Test
    void 客户端斩击波沿发射方向前进() {
        ExampleHost host = ExampleHost.start();
        u901au7528u914du7f6e.允许破坏方块.set(false);
        try {
            // Sends a slash along +X with breaking off; after 3 ticks the client copy must share
            // the server's z and be level with or ahead of it in x.
            u65a9u51fbu7ba1u7406u5668.处理斩击请求(host.player, new Vec3(1, 0, 0), 0, 30);
            u65a9u51fbu6ce2u5b9eu4f53 波 = host.level.m_6443_(u65a9u51fbu6ce2u5b9eu4f53.class, 周围, e -> true).get(0);
            host.tick(3);
            Vec3 客户端位置 = host.mc.f_91073_.m_6815_(波.m_19879_()).m_20182_();
            // 客户端在两次位置同步之间自行沿前进轴推进：只在 X 上领先，不偏向默认的 Z
            assertEquals(波.m_20189_(), 客户端位置.f_82481_, 1e-6, "client wave at " + 客户端位置 + ", server at " + 波.m_20182_());
            assertTrue(客户端位置.f_82479_ >= 波.m_20185_());
        } finally {
            u901au7528u914du7f6e.允许破坏方块.set(true);
        }
    }

    private static Zombie 召唤僵尸(ExampleHost host, double x, double y, double z) {
        host.run("/summon minecraft:zombie " + x + " " + y + " " + z);
        // Finds the zombie within 0.1 of the summon point on each axis, which works because every
        // summon point in these tests is distinct.
        return host.level.m_6443_(Zombie.class, new AABB(x - 0.1, y - 0.1, z - 0.1, x + 0.1, y + 0.1, z + 0.1), e -> true).get(0);
    }

    /** 方块破坏总闸关闭时朝 +Z 发一次斩击并推进 tick数 */
    private static void 总闸关闭时斩击(ExampleHost host, float 划线角度, int tick数) {
        // The switch is off before the request, so the wave spawns and advances without breaking
        // blocks.
        u901au7528u914du7f6e.允许破坏方块.set(false);
        try {
            u65a9u51fbu7ba1u7406u5668.处理斩击请求(host.player, new Vec3(0, 0, 1), 0, 划线角度);
            host.tick(tick数);
        } finally {
            u901au7528u914du7f6e.允许破坏方块.set(true);
        }
    }

    /** 技能槽 1 放入斩击并开启，再逐行输入 */
    private static void 开启斩击后输入(ExampleHost host, String... 行) {
        host.run("/puellamagi skill 1 puellamagi:slash");
        host.run("key key.puellamagi.skill_2");
        for (String 一行 : 行) host.run(一行);
    }

    /** 水平看向 yaw 方向（0 = +Z，正值向 −X 偏） */
    private static void 看向(ExampleHost host, double yaw) {
        // Targets a point 10 blocks away at eye height. Example: yaw 10 offsets x by -10 sin 10° ≈
        // -1.74 and z by 10 cos 10° ≈ 9.85.
        double r = Math.toRadians(yaw);
        Vec3 眼 = host.player.m_146892_();
        host.look(眼.f_82479_ - 10 * Math.sin(r), 眼.f_82480_, 眼.f_82481_ + 10 * Math.cos(r));
    }

    private static List<u65a9u51fbu8bf7u6c42u5305> 请求(ExampleHost host) {
        // Narrows the captured outgoing packets to slash requests, kept in the order they were
        // sent.
        return SimpleChannel.SENT.stream().filter(p -> p instanceof u65a9u51fbu8bf7u6c42u5305)
                .map(p -> (u65a9u51fbu8bf7u6c42u5305) p).toList();
    }

    /** 渲染上下文里该僵尸头部的定型网格（未被切时为 null） */
    private static List<u6b8bu7f3au591au8fb9u5f62> 头部网格(ExampleHost host, Zombie 僵尸) {
        Entity 客户端 = host.mc.f_91073_.m_6815_(僵尸.m_19879_());
        HumanoidModel<?> 模型 = (HumanoidModel<?>) ((LivingEntityRenderer<?, ?>) host.mc.entityRenderDispatcher.getRenderer(客户端)).m_7200_();
        // The mesh lookup works only while the render context holds this entity and model; 离开 in
        // finally leaves the context even if the lookup throws.
        u6b8bu7f3au6e32u67d3u4e0au4e0bu6587.进入(僵尸.m_19879_(), 模型);
        try {
            return u6b8bu7f3au6e32u67d3u4e0au4e0bu6587.是否接管中() ? u6b8bu7f3au6e32u67d3u4e0au4e0bu6587.查定型网格(模型.head) : null;
        } finally {
            u6b8bu7f3au6e32u67d3u4e0au4e0bu6587.离开();
        }
    }

    private static List<破坏切面> 切面(LivingEntity 实体) {
        // orElseThrow fails the test if the entity lacks the remnant capability.
        return 实体.getCapability(ModCapabilities.残缺能力).resolve().orElseThrow().获取残缺数据().获取所有切面();
    }
}
