/*
 * Checks that changing the boolean setting crosshairGlow on the server player shows on the client
 * player and survives a respawn, and that setting an unknown key is refused with false.
 */
package com.v2t.puellamagi.system.settings;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.ExampleHost;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class PlayerSettingsTest {

    @Test
    void 服务端改动同步到客户端并在重生后保留() {
        ExampleHost host = ExampleHost.start();
        assertTrue(玩家设置管理器.获取布尔(host.mc.f_91074_, "crosshairGlow"));
        assertTrue(玩家设置管理器.设置布尔并同步(host.player, "crosshairGlow", false));
        assertFalse(玩家设置管理器.获取布尔(host.mc.f_91074_, "crosshairGlow"));

        // The respawn yields a new ServerPlayer, which must still read false.
        ServerPlayer 重生后 = host.server.m_6846_().m_11236_(host.player, false);
        assertFalse(玩家设置管理器.获取布尔(重生后, "crosshairGlow"));
        assertFalse(玩家设置管理器.设置布尔并同步(重生后, "noSuchKey", true));
    }
}
