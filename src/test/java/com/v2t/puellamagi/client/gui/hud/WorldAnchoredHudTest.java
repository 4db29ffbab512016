/*
 * Tests the world-anchored HUD that draws teammate avatar faces and calamity marks on the GUI.
 * Each test starts the example host, places players or marks on the server side, ticks or renders
 * a frame, then reads the GUI calls recorded for the last frame. The projection helper computes
 * the expected screen point for a camera facing +Z with zero pitch, and drawn positions are
 * compared against it within one GUI pixel. An avatar is recognised by its blit of the face region
 * of a 64×64 skin.
 */
package com.v2t.puellamagi.client.gui.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.v2t.puellamagi.client.客户端灾厄标记缓存;
import com.v2t.puellamagi.client.客户端队伍缓存;
import com.v2t.puellamagi.core.network.packets.s2c.u707eu5384u6807u8bb0u540cu6b65u5305;
import com.v2t.puellamagi.system.settings.玩家设置管理器;

import host.ExampleHost;

import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

import org.junit.jupiter.api.Test;

class WorldAnchoredHudTest {

    /** 另一名在线玩家 Mate，站在 (x, 64, z) */
    private static ServerPlayer 加入玩家(ExampleHost host, String 名字, double x, double z) {
        // The UUID is derived from the name bytes, so the same name always yields the same player
        // id.
        ServerPlayer p = new ServerPlayer(host.server, host.level,
                new GameProfile(UUID.nameUUIDFromBytes(名字.getBytes()), 名字));
        p.m_7678_(x, 64.0, z, 0f, 0f);
        host.server.m_6846_().placeNewPlayer(p);
        return p;
    }

    private static void 同队(ExampleHost host, String... 名字) {
        Scoreboard 计分板 = host.server.m_129896_();
        PlayerTeam 队伍 = 计分板.m_83492_("blue");
        for (String n : 名字) 计分板.m_6546_(n, 队伍);
    }

    /** 面向 +Z、俯仰 0 时，相对相机 (dx, dy, dz) 的点在 427×240 GUI 上的位置（竖直视角 70°，窗口 854×480） */
    private static double[] 投影(double dx, double dy, double dz) {
        // Half of the 70° vertical field of view; its tangent scales view-space offsets into
        // normalised coordinates.
        double t = Math.tan(Math.toRadians(35));
        // The horizontal axis also divides by the 854/480 aspect ratio. dx is negated because,
        // when facing +Z, positive X lies toward the left of the screen.
        double nx = -dx / dz / (t * 854.0 / 480.0);
        double ny = dy / dz / t;
        // Maps the normalised range [-1, 1] onto the 427×240 GUI, flipping y because GUI y grows
        // downward. Example: a point straight ahead (dx = dy = 0) lands at (213.5, 120).
        return new double[] {(nx + 1) / 2 * 427, (1 - ny) / 2 * 240};
    }

    /** 上一帧画出的头像脸部：{x, y, size}，没有则 null */
    private static int[] 脸部(ExampleHost host, int 序号) {
        int i = 0;
        for (String c : host.mc.lastGui.calls) {
            // Only blits of the 8×8 region at (8, 8) of a 64×64 texture count as avatar faces; all
            // other recorded calls are skipped.
            if (!c.startsWith("blit ") || !c.contains(" uv 8.0 8.0 8 8 of 64x64")) continue;
            // 序号 selects the n-th matching face in call order, counting from zero.
            if (i++ < 序号) continue;
            String[] w = c.split(" ");
            // Words 2, 3 and 4 of the call text are read as x, y and size.
            return new int[] {Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])};
        }
        return null;
    }

    private static void 面向正南(ExampleHost host) {
        // Keeps the current eye height and looks at z 100.5 along the spawn column, giving the +Z
        // facing that 投影 assumes.
        host.look(0.5, host.player.m_20188_(), 100.5);
    }

    @Test
    void 渲染距离外的队友头像画在投影处_身后的钉在屏幕下边() {
        ExampleHost host = ExampleHost.start();
        加入玩家(host, "Mate", 40.5, 300.5);
        同队(host, "Dev", "Mate");
        面向正南(host);
        host.tick(10);

        Vec3 眼 = host.mc.f_91074_.m_20299_(1f);
        double[] 期望 = 投影(40.5 - 眼.f_82479_, 65.5 - 眼.f_82480_, 300.5 - 眼.f_82481_);
        int[] 脸 = 脸部(host, 0);
        assertNotNull(脸);
        // 超过 256 格：最小尺寸 4
        assertEquals(4, 脸[2]);
        // The face is centred on the projected point, so its corner sits half the size (2) left of
        // and above it.
        assertEquals(期望[0] - 2, 脸[0], 1.0);
        assertEquals(期望[1] - 2, 脸[1], 1.0);
        // The teammate is 40 blocks across and 300 blocks ahead of the player near (0.5, 0.5);
        // √(40² + 300²) ≈ 302.7, which rounds to the 303m label.
        assertTrue(host.mc.lastGui.calls.stream().anyMatch(c -> c.startsWith("text '303m' ")));

        // 正后方的队友：钉在屏幕下边中间（留白 8），固定尺寸 8
        加入玩家(host, "Back", 0.5, -299.5);
        host.server.m_129896_().m_6546_("Back", host.server.m_129896_().m_83500_("Dev"));
        host.tick(10);
        int[] a = 脸部(host, 0), b = 脸部(host, 1);
        // Two faces are drawn now, and the one with size 8 is taken as the avatar pinned for Back.
        int[] 后 = a[2] == 8 ? a : b;
        assertEquals(8, 后[2]);
        // 213.5 is the horizontal centre of the 427-wide GUI; subtracting half the size 8 gives
        // the left edge.
        assertEquals(213.5 - 4, 后[0], 1.0);
        // The expected y is the GUI height 240 minus the margin 8 and minus half the face size, 4.
        assertEquals(240 - 8 - 4, 后[1]);
    }

    @Test
    void 无队伍_设置关闭_或队友在视野内可见时不画头像() {
        ExampleHost host = ExampleHost.start();
        ServerPlayer 队友 = 加入玩家(host, "Mate", 40.5, 300.5);
        面向正南(host);
        host.tick(10);
        // Without a shared team, the client team cache is empty and no face is drawn, even though
        // Mate is far out of view.
        assertFalse(客户端队伍缓存.有队伍());
        assertNull(脸部(host, 0));

        同队(host, "Dev", "Mate");
        // The team now exists but showTeammateAvatar is off, so the setting alone must suppress
        // the face.
        玩家设置管理器.设置布尔并同步(host.player, "showTeammateAvatar", false);
        host.tick(10);
        assertTrue(客户端队伍缓存.有队伍());
        assertNull(脸部(host, 0));

        // Turning the setting back on makes the face appear, which shows the earlier nulls came
        // from the conditions under test.
        玩家设置管理器.设置布尔并同步(host.player, "showTeammateAvatar", true);
        host.tick(10);
        assertNotNull(脸部(host, 0));

        // 20 格内、中间无方块：模型可见，不画头像
        队友.m_7678_(0.5, 64.0, 20.5, 0f, 0f);
        host.tick(10);
        assertNull(脸部(host, 0));

        // 发光的队友高亮（金色边框）
        队友.m_7678_(40.5, 64.0, 300.5, 0f, 0f);
        // Mate is moved back out of view first, so the face is drawn again and its border colour
        // can be checked.
        队友.setGlowingTag(true);
        host.tick(10);
        assertTrue(客户端队伍缓存.是否高亮(队友.m_20148_()));
        // 边框 RGB 为金色，透明度随距离淡出
        assertTrue(host.mc.lastGui.calls.stream().anyMatch(c -> c.startsWith("fill ") && c.endsWith("ffd700")));

        // Logging out must leave the client team cache empty.
        host.logout();
        assertFalse(客户端队伍缓存.有队伍());
    }

    @Test
    void 灾厄标记仅在设置开启且同维度时画在目标上() {
        ExampleHost host = ExampleHost.start();
        面向正南(host);
        host.tick(1);
        Vec3 眼 = host.mc.f_91074_.m_20299_(1f);
        ResourceLocation 主世界 = Level.f_46428_.m_135782_();
        UUID 目标 = UUID.randomUUID();

        // One mark entry 20.5 blocks ahead in the overworld at the player's eye height; the ×1.5
        // label asserted below matches the entry's last value.
        客户端灾厄标记缓存.更新标记(List.of(new u707eu5384u6807u8bb0u540cu6b65u5305.u6761u76ee(目标, 0.5, 眼.f_82480_, 20.5, 主世界, 1f, 1.5f)));
        // The check follows a single rendered frame, with no tick between the cache update and the
        // assertion.
        host.mc.renderFrame(1f);
        // 锚点在同步的眼高之上 0.8 格；约 20 格处尺寸 12
        double[] 期望 = 投影(0.5 - 眼.f_82479_, 0.8, 20.5 - 眼.f_82481_);
        // The first fill in colour ffc00000 is taken as the marker's top edge; words 1, 2 and 3
        // are read as x1, y1 and x2.
        String 上边 = host.mc.lastGui.calls.stream().filter(c -> c.startsWith("fill ") && c.endsWith(" #ffc00000"))
                .findFirst().orElse(null);
        assertNotNull(上边);
        String[] w = 上边.split(" ");
        // A size of 12 centred on the projected anchor puts the top edge 6 left of and 6 above
        // that point, and it spans 12 pixels.
        assertEquals(期望[0] - 6, Integer.parseInt(w[1]), 1.0);
        assertEquals(期望[1] - 6, Integer.parseInt(w[2]), 1.0);
        assertEquals(12, Integer.parseInt(w[3]) - Integer.parseInt(w[1]));
        assertTrue(host.mc.lastGui.calls.stream().anyMatch(c -> c.startsWith("text '×1.5' ")));

        // The same entry under a different dimension key must not be drawn at all.
        客户端灾厄标记缓存.更新标记(List.of(new u707eu5384u6807u8bb0u540cu6b65u5305.u6761u76ee(目标, 0.5, 眼.f_82480_, 20.5,
                Level.f_46429_.m_135782_(), 1f, 1.5f)));
        host.mc.renderFrame(1f);
        assertFalse(host.mc.lastGui.calls.stream().anyMatch(c -> c.endsWith(" #ffc00000")));

        客户端灾厄标记缓存.更新标记(List.of(new u707eu5384u6807u8bb0u540cu6b65u5305.u6761u76ee(目标, 0.5, 眼.f_82480_, 20.5, 主世界, 1f, 1.5f)));
        // The mark is back in the overworld, but calamityMarkHud is off, so nothing may be drawn
        // in the mark colour.
        玩家设置管理器.设置布尔并同步(host.player, "calamityMarkHud", false);
        host.mc.renderFrame(1f);
        assertFalse(host.mc.lastGui.calls.stream().anyMatch(c -> c.endsWith(" #ffc00000")));
    }
}
