/*
 * Runs the clone command while the player looks toward +Z along x 0.5. Spawn must place the clone
 * at x 0.5 and z 2.5, found under the fixed id -8888, and clear must make the same lookup return
 * null.
 */
package com.v2t.puellamagi.client.clone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import host.ExampleHost;

import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

class CloneCommandTest {

    @Test
    void 命令在面前两格生成分身并能清除() {
        ExampleHost host = ExampleHost.start();
        host.look(0.5, host.player.m_20188_(), 10.5);
        host.run("/pmclone spawn");
        Entity 分身 = host.mc.f_91073_.m_6815_(-8888);
        assertNotNull(分身);
        assertEquals(0.5, 分身.m_20185_(), 1e-6);
        assertEquals(2.5, 分身.m_20189_(), 1e-6);
        host.run("/pmclone clear");
        assertNull(host.mc.f_91073_.m_6815_(-8888));
    }
}
