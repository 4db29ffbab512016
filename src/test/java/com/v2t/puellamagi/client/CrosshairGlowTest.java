/*
 * Checks that the crosshair target tracker selects an entity only while the player looks at it and
 * the crosshairGlow setting is on. One tick follows each look or setting change, so the client
 * updates its selection before each assertion.
 */
package com.v2t.puellamagi.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.v2t.puellamagi.system.settings.玩家设置管理器;

import host.ExampleHost;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class CrosshairGlowTest {

    @Test
    void 仅在设置开启时选中准星下的生物() {
        ExampleHost host = ExampleHost.start();
        host.run("/summon minecraft:zombie 0.5 64 6.5");
        host.tick(1);
        Entity 僵尸 = host.mc.f_91073_.m_6815_(host.level.m_6443_(net.minecraft.world.entity.monster.Zombie.class,
                host.player.m_20191_().m_82400_(10), e -> true).get(0).m_19879_());
        host.look(0.5, 65, 6.5);
        host.tick(1);
        assertTrue(u9009u4e2du76eeu6807u8ffdu8e2au5668.是否选中(僵尸));

        host.look(0.5, 65, -6.5);
        host.tick(1);
        assertFalse(u9009u4e2du76eeu6807u8ffdu8e2au5668.是否选中(僵尸));

        host.look(0.5, 65, 6.5);
        // The player looks back at the zombie before the setting is turned off, so the setting is
        // the only reason the zombie stays unselected.
        玩家设置管理器.设置布尔并同步(host.player, "crosshairGlow", false);
        host.tick(1);
        assertFalse(u9009u4e2du76eeu6807u8ffdu8e2au5668.是否选中(僵尸));
    }
}
