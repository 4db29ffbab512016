/*
 * Exercises skills end to end through ExampleHost. Slash commands contract the player or fill
 * preset slots, "key" commands and KeyMapping.setDown press skill keys, and host.tick advances the
 * game. Assertions read both server state (contract, ability, slots, calamity marks) and client
 * state (slots, charge state, toggle cache). Charge and toggle behaviour is observed through 测试技能,
 * whose callbacks append to the static 记录 list, so each test clears that list right before the
 * step it checks.
 */
package com.v2t.puellamagi.system.skill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.v2t.puellamagi.api.IAbility;
import com.v2t.puellamagi.api.I技能;
import com.v2t.puellamagi.api.restriction.限制类型;
import com.v2t.puellamagi.client.keybind.按键绑定;
import com.v2t.puellamagi.client.客户端技能开启缓存;
import com.v2t.puellamagi.client.蓄力状态管理;
import com.v2t.puellamagi.core.registry.ModCapabilities;
import com.v2t.puellamagi.system.ability.calamity.CalamityAbility;
import com.v2t.puellamagi.system.ability.calamity.u707eu5384u6807u8bb0u7ba1u7406u5668;
import com.v2t.puellamagi.system.contract.u5951u7ea6u7ba1u7406u5668;
import com.v2t.puellamagi.system.restriction.行动限制管理器;
import com.v2t.puellamagi.system.settings.玩家设置管理器;
import com.v2t.puellamagi.util.能力工具;

import host.ExampleHost;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

import org.junit.jupiter.api.Test;

class SkillTest {

    private static final ResourceLocation 灾厄标记 = new ResourceLocation("puellamagi", "calamity_mark");
    private static final ResourceLocation 灾厄 = new ResourceLocation("puellamagi", "calamity");

    /** Calls the test skills received on the server. */
    private static final List<String> 记录 = new ArrayList<>();

    /** A test skill of the given key type that records its callbacks. */
    private record 测试技能(ResourceLocation id, I技能.按键类型 类型, int 蓄力时间) implements I技能 {
        @Override public ResourceLocation 获取ID() { return id; }
        @Override public Component 获取名称() { return Component.m_237113_(id.toString()); }
        @Override public ResourceLocation 获取图标() { return id; }
        @Override public 按键类型 获取按键类型() { return 类型; }
        @Override public int 获取冷却时间() { return 0; }
        @Override public int 获取最大蓄力时间() { return 蓄力时间; }
        @Override public boolean 可以使用(Player player) { return true; }
        /**
         * Each expected log puts 执行 between 按下 and 松开 n, so the charge tests check this call order
         * as well as the count.
         */
        @Override public void 执行(Player player, Level level) { 记录.add("执行"); }
        @Override public void 按下时(Player player, Level level) { 记录.add("按下"); }
        @Override public void 松开时(Player player, Level level, int holdTicks) { 记录.add("松开 " + holdTicks); }
        @Override public void 开启时(Player player, Level level) { 记录.add("开启"); }
        @Override public void 关闭时(Player player, Level level) { 记录.add("关闭"); }
        @Override public void 开启tick(Player player, Level level) { 记录.add("开启tick"); }
    }

    /**
     * Registers a supplier that builds a new 测试技能 and returns the id for /puellamagi skill; both
     * toggle tests register test_toggle, so that id is registered twice in one JVM.
     */
    private static ResourceLocation 注册测试技能(String 名, I技能.按键类型 类型, int 蓄力时间) {
        ResourceLocation id = new ResourceLocation("puellamagi", 名);
        技能注册表.注册(id, () -> new 测试技能(id, 类型, 蓄力时间));
        return id;
    }

    /**
     * Goes from the skill capability to the current preset and then to the slot; orElseThrow fails
     * without the capability, and the assertNull checks expect null for an empty slot.
     */
    private static ResourceLocation 槽位技能(Player player, int 槽位) {
        return 能力工具.获取技能能力(player).orElseThrow().获取当前预设().获取槽位(槽位).获取技能ID();
    }

    private static IAbility 固有能力(Player player) {
        return player.getCapability(ModCapabilities.契约能力).resolve().orElseThrow().获取能力();
    }

    @Test
    void 契约填入派生技能并激活能力_重生后保留() {
        ExampleHost host = ExampleHost.start();
        host.run("/puellamagi contract puellamagi:calamity");
        assertEquals(灾厄, u5951u7ea6u7ba1u7406u5668.获取类型(host.player).orElseThrow().获取固有能力ID());
        assertTrue(固有能力(host.player) instanceof CalamityAbility 能力 && 能力.是否激活());
        // Slot 0 is read on the client player too, so the slot the contract filled must have
        // reached the client.
        assertEquals(灾厄标记, 槽位技能(host.player, 0));
        assertEquals(灾厄标记, 槽位技能(host.mc.f_91074_, 0));

        // A second contract does not put the same skill in another slot.
        host.run("/puellamagi contract puellamagi:calamity");
        assertNull(槽位技能(host.player, 1));

        // The respawn gives a new ServerPlayer whose contract, active ability and slot 0 must
        // match the old player's.
        ServerPlayer 重生后 = host.server.m_6846_().m_11236_(host.player, false);
        host.tick(1);
        assertEquals(灾厄, u5951u7ea6u7ba1u7406u5668.获取类型(重生后).orElseThrow().获取固有能力ID());
        assertTrue(固有能力(重生后).是否激活());
        assertEquals(灾厄标记, 槽位技能(重生后, 0));
    }

    @Test
    void 未知能力与技能被拒绝并提示() {
        ExampleHost host = ExampleHost.start();
        // Neither id is known, so each command only answers in chat: the player stays without a
        // contract and slot 0 stays empty.
        host.run("/puellamagi contract puellamagi:nothing");
        host.run("/puellamagi skill 0 puellamagi:nothing");
        List<String> 输出 = host.report();
        assertTrue(输出.contains("  chat Unknown ability: puellamagi:nothing"), 输出.toString());
        assertTrue(输出.contains("  chat Unknown skill: puellamagi:nothing"), 输出.toString());
        assertTrue(u5951u7ea6u7ba1u7406u5668.获取类型(host.player).isEmpty());
        assertNull(槽位技能(host.player, 0));

        // A known skill may go into any slot without a contract; slot 2 is checked on the client
        // player.
        host.run("/puellamagi skill 2 puellamagi:calamity_mark");
        assertEquals(灾厄标记, 槽位技能(host.mc.f_91074_, 2));
    }

    @Test
    void 技能键标记所看生物_再按清除_受限时无效() {
        ExampleHost host = ExampleHost.start();
        // The zombie stands at 0 64 3 and the look target is 0 65 3, one block above its feet; the
        // lookup takes the first zombie within the player's box grown by 10.
        host.run("/summon minecraft:zombie 0 64 3");
        host.run("/puellamagi contract puellamagi:calamity");
        host.run("look 0 65 3");
        LivingEntity 僵尸 = host.level.m_6443_(Zombie.class, host.player.m_20191_().m_82400_(10), e -> true).get(0);

        // skill_1 uses slot 0, where the contract placed the calamity mark; a first press marks
        // the looked-at zombie and a second press clears it.
        host.run("key key.puellamagi.skill_1");
        host.tick(1);
        assertTrue(u707eu5384u6807u8bb0u7ba1u7406u5668.是否被标记(僵尸, host.player));
        host.run("key key.puellamagi.skill_1");
        assertFalse(u707eu5384u6807u8bb0u7ba1u7406u5668.是否被标记(僵尸, host.player));

        // The restriction is keyed by the player's UUID; finally removes it even if the assertion
        // fails, since the last press must work again.
        行动限制管理器.添加限制(host.player.m_20148_(), 限制类型.释放技能);
        try {
            host.run("key key.puellamagi.skill_1");
            assertFalse(u707eu5384u6807u8bb0u7ba1u7406u5668.是否被标记(僵尸, host.player));
        } finally {
            行动限制管理器.移除限制(host.player.m_20148_(), 限制类型.释放技能);
        }
        host.run("key key.puellamagi.skill_1");
        assertTrue(u707eu5384u6807u8bb0u7ba1u7406u5668.是否被标记(僵尸, host.player));
    }

    @Test
    void 设置关闭时队友不被标记_开启后可标记() {
        ExampleHost host = ExampleHost.start();
        // A second ServerPlayer, Mate, is placed at 0.5 64 3.5 and added to the player list, so
        // looking at 0.5 65 3.5 aims at it.
        ServerPlayer 队友 = new ServerPlayer(host.server, host.level, new GameProfile(UUID.randomUUID(), "Mate"));
        队友.m_7678_(0.5, 64.0, 3.5, 0f, 0f);
        host.server.m_6846_().placeNewPlayer(队友);
        Scoreboard 计分板 = host.server.m_129896_();
        PlayerTeam 队伍 = 计分板.m_83492_("blue");
        // Dev and Mate share team blue; before calamityMarkTeammate is set the press leaves Mate
        // unmarked, and after it is set the next press marks Mate.
        计分板.m_6546_("Dev", 队伍);
        计分板.m_6546_("Mate", 队伍);
        host.run("/puellamagi contract puellamagi:calamity");
        host.run("look 0.5 65 3.5");
        host.run("key key.puellamagi.skill_1");
        assertFalse(u707eu5384u6807u8bb0u7ba1u7406u5668.是否被标记(队友, host.player));

        玩家设置管理器.设置布尔并同步(host.player, "calamityMarkTeammate", true);
        host.run("key key.puellamagi.skill_1");
        assertTrue(u707eu5384u6807u8bb0u7ba1u7406u5668.是否被标记(队友, host.player));
    }

    @Test
    void 蓄力技能满蓄自动释放_未满时松开即释放() throws InterruptedException {
        ExampleHost host = ExampleHost.start();
        // The fast skill's maximum charge of 1 is met after the 80 ms sleep below; 200 keeps the
        // slow one charging through its three ticks.
        ResourceLocation 快 = 注册测试技能("test_charge_fast", I技能.按键类型.蓄力, 1);
        ResourceLocation 慢 = 注册测试技能("test_charge_slow", I技能.按键类型.蓄力, 200);
        KeyMapping 键 = 按键绑定.技能键[0];
        try {
            host.run("/puellamagi skill 0 " + 快);
            记录.clear();
            键.setDown(true);
            host.tick(1);
            assertTrue(蓄力状态管理.是否正在蓄力());
            Thread.sleep(80);
            host.tick(1);
            // Full after 50 ms: released while the key is still down, and only once.
            assertFalse(蓄力状态管理.是否正在蓄力());
            assertEquals(List.of("按下", "执行", "松开 1"), 记录);
            // Two more held ticks and the release add nothing, since this press was already
            // released once.
            host.tick(2);
            键.setDown(false);
            host.tick(1);
            assertEquals(List.of("按下", "执行", "松开 1"), 记录);

            host.run("/puellamagi skill 0 " + 慢);
            记录.clear();
            键.setDown(true);
            // Releasing before full charge still fires: 松开 reports 2 ticks held, and the charging
            // slot resets to -1.
            host.tick(3);
            assertTrue(蓄力状态管理.是否正在蓄力());
            键.setDown(false);
            host.tick(1);
            assertFalse(蓄力状态管理.是否正在蓄力());
            assertEquals(-1, 蓄力状态管理.获取蓄力槽位());
            assertEquals(List.of("按下", "执行", "松开 2"), 记录);
        } finally {
            // The key mapping is shared static state, so it is released even when an assertion
            // fails.
            键.setDown(false);
            host.logout();
        }
    }

    @Test
    void 开关技能切换开启状态_开启时每tick回调并同步到客户端() {
        ExampleHost host = ExampleHost.start();
        ResourceLocation 开关 = 注册测试技能("test_toggle", I技能.按键类型.切换, 0);
        host.run("/puellamagi skill 0 " + 开关);
        记录.clear();
        host.run("key key.puellamagi.skill_1");
        // The press must already show in 客户端技能开启缓存 under the player's UUID.
        assertTrue(客户端技能开启缓存.是否开启(host.player.m_20148_(), 开关));
        host.tick(3);
        long 次数 = 记录.stream().filter("开启tick"::equals).count();
        assertTrue(次数 >= 3, 记录.toString());

        host.run("key key.puellamagi.skill_1");
        assertFalse(客户端技能开启缓存.是否开启(host.player.m_20148_(), 开关));
        记录.clear();
        host.tick(3);
        assertEquals(List.of(), 记录);
        host.logout();
    }

    @Test
    void 替换已开启的开关技能_如按键般关闭() {
        ExampleHost host = ExampleHost.start();
        ResourceLocation 开关 = 注册测试技能("test_toggle", I技能.按键类型.切换, 0);
        host.run("/puellamagi skill 0 " + 开关);
        host.run("key key.puellamagi.skill_1");
        记录.clear();
        // Replacing the enabled toggle skill in slot 0 must call 关闭 exactly once and clear the
        // client flag, with no 开启tick afterwards.
        host.run("/puellamagi skill 0 " + 灾厄标记);
        assertEquals(List.of("关闭"), 记录);
        assertFalse(客户端技能开启缓存.是否开启(host.player.m_20148_(), 开关));
        host.tick(3);
        assertEquals(List.of("关闭"), 记录);
        host.logout();
    }
}
