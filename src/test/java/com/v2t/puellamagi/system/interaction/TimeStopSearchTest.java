/*
 * Checks the rules of a search source that depend on time-stop exemption levels and two config
 * switches: who may search whom, and when the searched player is told. Each test instance starts a
 * host and creates a second player. The AfterEach hook clears both players' levels and turns both
 * switches back on, because levels and config are static and would otherwise carry over into later
 * tests.
 */
package com.v2t.puellamagi.system.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.v2t.puellamagi.api.timestop.u65f6u505cu8c41u514du7ea7u522b;
import com.v2t.puellamagi.core.config.u641cu8eabu914du7f6e;
import com.v2t.puellamagi.system.ability.time.timestop.u65f6u505cu8c41u514du7cfbu7edf;
import com.v2t.puellamagi.system.interaction.impl.u65f6u505cu641cu8eabu6765u6e90;

import host.ExampleHost;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TimeStopSearchTest {

    private final ExampleHost host = ExampleHost.start();
    private final ServerPlayer 搜身者 = host.player;
    /**
     * The target has its own random UUID, so its exemption level is set apart from the searcher's.
     */
    private final ServerPlayer 目标 = new ServerPlayer(host.server, host.level, new GameProfile(UUID.randomUUID(), "Target"));
    private final u65f6u505cu641cu8eabu6765u6e90 来源 = u65f6u505cu641cu8eabu6765u6e90.INSTANCE;

    @AfterEach
    void 还原() {
        u65f6u505cu8c41u514du7cfbu7edf.设置豁免级别(搜身者.m_20148_(), null);
        u65f6u505cu8c41u514du7cfbu7edf.设置豁免级别(目标.m_20148_(), null);
        u641cu8eabu914du7f6e.启用.set(true);
        u641cu8eabu914du7f6e.通知被搜身者.set(true);
    }

    @Test
    void 完全豁免者只能搜被冻结的目标() {
        u65f6u505cu8c41u514du7cfbu7edf.设置豁免级别(搜身者.m_20148_(), u65f6u505cu8c41u514du7ea7u522b.完全豁免);
        // A fully exempt searcher is refused while the target has no level set. The search is
        // allowed once the target is set to no exemption, and refused again after the searcher
        // drops to visual exemption.
        assertFalse(来源.可被搜身(目标, 搜身者));
        u65f6u505cu8c41u514du7cfbu7edf.设置豁免级别(目标.m_20148_(), u65f6u505cu8c41u514du7ea7u522b.无豁免);
        assertTrue(来源.可被搜身(目标, 搜身者));
        u65f6u505cu8c41u514du7cfbu7edf.设置豁免级别(搜身者.m_20148_(), u65f6u505cu8c41u514du7ea7u522b.视觉豁免);
        assertFalse(来源.可被搜身(目标, 搜身者));
    }

    @Test
    void 视觉豁免目标仅在配置开启时收到提示() {
        u65f6u505cu8c41u514du7cfbu7edf.设置豁免级别(目标.m_20148_(), u65f6u505cu8c41u514du7ea7u522b.视觉豁免);
        assertTrue(来源.需要提示被搜身者(目标));
        assertEquals("message.puellamagi.being_searched", 来源.获取提示消息键());
        // With the notice switch off, a visually exempt target no longer needs a notice, although
        // its level is unchanged.
        u641cu8eabu914du7f6e.通知被搜身者.set(false);
        assertFalse(来源.需要提示被搜身者(目标));
    }

    @Test
    void 总开关关闭拒绝一切搜身() {
        u65f6u505cu8c41u514du7cfbu7edf.设置豁免级别(目标.m_20148_(), u65f6u505cu8c41u514du7ea7u522b.无豁免);
        // The target is explicitly non-exempt, yet the master switch alone refuses the search.
        u641cu8eabu914du7f6e.启用.set(false);
        assertFalse(来源.可被搜身(目标, 搜身者));
    }
}
