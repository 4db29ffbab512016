/*
 * Tests the calamity ability end to end on the example host. It covers marking targets with the
 * skill key, the periodic seizures that drop a guided anvil or strike lightning, the fragility
 * multiplier that builds near the marker, damage credited to the marker, and cleanup on death and
 * logout. A static listener on the Forge event bus records every hurt together with the user the
 * mod credits it to, so each test can check attribution. Most tests contract the ability, mark a
 * zombie through the helper, then tick until a seizure or fragility build-up shows.
 */
package com.v2t.puellamagi.system.ability.calamity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.v2t.puellamagi.api.calamity.u6613u635fu653eu5927u8303u56f4;
import com.v2t.puellamagi.client.客户端灾厄标记缓存;
import com.v2t.puellamagi.core.config.u707eu5384u914du7f6e;
import com.v2t.puellamagi.system.ability.calamity.entity.GuidedFallingBlockEntity;

import host.ExampleHost;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.junit.jupiter.api.Test;

class CalamityTest {

    /**
     * One press at a zombie marks it; pressing again at the marked zombie clears the mark, as the
     * fragility tests assert.
     */
    private static final String 技能键 = "key.puellamagi.skill_1";

    /** Every hurt seen: target and the user the mod credits it to. */
    private record 受伤(LivingEntity 目标, UUID 归属) {}

    /**
     * This list is shared by every test in the class and cleared before each observed seizure,
     * because the listener stays registered for the whole run.
     */
    private static final List<受伤> 受伤记录 = new ArrayList<>();

    static {
        // Registered once when the class loads; each LivingHurtEvent appends the hurt entity and
        // the user resolved from its damage source.
        MinecraftForge.EVENT_BUS.addListener((LivingHurtEvent e) ->
                受伤记录.add(new 受伤(e.getEntity(), u707eu5384u4f24u5bb3u5f52u5c5e.解析归属使用者(e.getSource()))));
    }

    /** Summons a zombie at (x, 64, z), makes the player a calamity holder and marks the zombie with the skill key. */
    private static Zombie 标记僵尸(ExampleHost host, double x, double z, boolean 耐打) {
        host.run("/summon minecraft:zombie " + x + " 64 " + z);
        host.run("/puellamagi contract puellamagi:calamity");
        // Selects the zombie by its exact x and z, so tests that mark two zombies do not mix them
        // up.
        Zombie 僵尸 = host.level.m_6443_(Zombie.class, host.player.m_20191_().m_82400_(40),
                e -> e.m_20185_() == x && e.m_20189_() == z).get(0);
        // A huge health pool keeps the zombie alive through several seizures in a row.
        if (耐打) {
            僵尸.m_21051_(Attributes.MAX_HEALTH).setBaseValue(100000);
            僵尸.m_21153_(100000);
        }
        // Aims at the zombie's body at y 65 just before the key press, so the press marks this
        // zombie.
        host.run("look " + x + " 65 " + z);
        host.run("key " + 技能键);
        return 僵尸;
    }

    private static u707eu5384u6807u8bb0 标记(ExampleHost host, LivingEntity 目标, UUID 来源) {
        // Returns the mark that the given source user has placed on the target, looked up by that
        // user's UUID.
        return u707eu5384u6807u8bb0u7ba1u7406u5668.获取目标标记(host.server, 目标.m_20148_()).get(来源);
    }

    /** Ticks until the mark's last seizure time moves on; returns what the host saw change meanwhile. */
    private static List<String> 等待发作(ExampleHost host, u707eu5384u6807u8bb0 标记) {
        // The first report call makes the returned list cover only changes seen during this wait.
        long 上次 = 标记.获取上次发作时间();
        host.report();
        // The 200-tick cap turns a missing seizure into a failed assertion instead of an endless
        // loop.
        for (int i = 0; i < 200 && 标记.获取上次发作时间() == 上次; i++) host.tick(1);
        assertNotEquals(上次, 标记.获取上次发作时间(), "no seizure");
        return host.report();
    }

    private static boolean 含(List<String> 变化, String 前缀) {
        return 变化.stream().anyMatch(l -> l.startsWith(前缀));
    }

    @Test
    void 标记的僵尸按强度间隔发作_铁砧与落雷各自生效并归属标记者() {
        ExampleHost host = ExampleHost.start();
        Zombie 僵尸 = 标记僵尸(host, 0, 3, true);
        u707eu5384u6807u8bb0 标记 = 标记(host, 僵尸, host.player.m_20148_());
        // The expected interval is 40 ticks divided by strength and rounded, but never less than
        // the scheduler period. Example: strength 2 gives 20 ticks, and strength 10 gives 4,
        // raised to the period if the period is longer.
        float 强度 = u707eu5384u5f3au5ea6u8ba1u7b97.计算强度(标记, 僵尸, host.player);
        int 间隔 = Math.max(CalamityScheduler.调度周期, Math.round(40 / 强度));

        // The bag gives both events in every two seizures, in either order.
        List<String> 已发生 = new ArrayList<>();
        for (int 次 = 0; 次 < 6; 次++) {
            long 上次 = 标记.获取上次发作时间();
            float 血量 = 僵尸.m_21223_();
            受伤记录.clear();
            List<String> 变化 = 等待发作(host, 标记);
            // Seizures fire only on scheduler passes, so the measured wait may overrun the
            // interval by less than one period.
            long 等待 = 标记.获取上次发作时间() - 上次;
            assertTrue(等待 >= 间隔 && 等待 < 间隔 + CalamityScheduler.调度周期, 等待 + " vs " + 间隔);
            // The anvil branch is taken when the host's change log shows a guided falling block
            // spawning.
            if (含(变化, "  entity + puellamagi:guided_falling_block")) {
                已发生.add("anvil");
                GuidedFallingBlockEntity 铁砧 = host.level.m_6443_(GuidedFallingBlockEntity.class,
                        僵尸.m_20191_().m_82400_(30), e -> true).get(0);
                // The anvil must spawn directly above the zombie, more than 5 blocks above its
                // feet.
                assertEquals(僵尸.m_20185_(), 铁砧.m_20185_(), 1e-6);
                assertTrue(铁砧.m_20186_() > 僵尸.m_20186_() + 5, "" + 铁砧.m_20186_());
                host.tick(1);
                // One tick later, the client must have rendered the anvil, identified by its
                // entity id.
                assertTrue(host.mc.entityRenderDispatcher.rendered.contains(
                        "puellamagi:guided_falling_block " + 铁砧.m_19879_()));
                // Waits up to 40 ticks for the anvil to land and lower the zombie's health.
                for (int i = 0; i < 40 && 僵尸.m_21223_() == 血量; i++) host.tick(1);
                assertTrue(铁砧.m_213877_());
            } else {
                assertTrue(含(变化, "  entity + minecraft:lightning_bolt"), 变化.toString());
                已发生.add("lightning");
                // The lightning branch must leave the zombie burning.
                assertTrue(僵尸.getRemainingFireTicks() > 0);
            }
            assertTrue(僵尸.m_21223_() < 血量);
            // Whichever calamity struck, the hurt must be credited to the player who placed the
            // mark.
            assertTrue(受伤记录.contains(new 受伤(僵尸, host.player.m_20148_())), 受伤记录.toString());
        }
        // Compares entries 0 and 1, 2 and 3, and 4 and 5; within each pair the two calamities must
        // differ.
        for (int 轮 = 0; 轮 < 6; 轮 += 2) assertNotEquals(已发生.get(轮), 已发生.get(轮 + 1), 已发生.toString());
    }

    @Test
    void 洗牌袋只给条件成立的灾厄_头顶有方块时只落铁砧() {
        ExampleHost host = ExampleHost.start();
        Zombie 僵尸 = 标记僵尸(host, 0, 3, true);
        u707eu5384u6807u8bb0 标记 = 标记(host, 僵尸, host.player.m_20148_());
        // Places a block at y 70 in the zombie's column, so the overhead condition leaves only the
        // anvil eligible.
        host.level.m_7731_(new BlockPos(0, 70, 3), Blocks.f_50069_.m_49966_(), 3);
        // Three anvils in a row could not occur if lightning were still in the bag, since every
        // two draws would then include it.
        for (int i = 0; i < 3; i++) {
            List<String> 变化 = 等待发作(host, 标记);
            assertTrue(含(变化, "  entity + puellamagi:guided_falling_block"), 变化.toString());
            assertFalse(含(变化, "  entity + minecraft:lightning_bolt"), 变化.toString());
        }
    }

    @Test
    void 契约灾厄的玩家被标记也不发作() {
        ExampleHost host = ExampleHost.start();
        Zombie 僵尸 = 标记僵尸(host, 0, 3, true);
        ServerPlayer 他人 = new ServerPlayer(host.server, host.level, new GameProfile(UUID.randomUUID(), "Other"));
        他人.m_7678_(2.5, 64.0, 0.5, 0.0f, 0.0f);
        host.server.m_6846_().placeNewPlayer(他人);
        // Marks the host player, who holds the calamity contract, with Other as the source.
        u707eu5384u6807u8bb0u7ba1u7406u5668.标记(host.player, 他人, false);
        u707eu5384u6807u8bb0 玩家标记 = 标记(host, host.player, 他人.m_20148_());
        // The start value is kept; two seizures of the zombie's mark prove that time passed, yet
        // the player's mark must stay unchanged.
        long 开始 = 玩家标记.获取上次发作时间();

        等待发作(host, 标记(host, 僵尸, host.player.m_20148_()));
        等待发作(host, 标记(host, 僵尸, host.player.m_20148_()));
        assertEquals(开始, 玩家标记.获取上次发作时间());
        // The host player must still be at full health and not burning.
        assertEquals(20f, host.player.m_21223_());
        assertEquals(0, host.player.getRemainingFireTicks());
    }

    @Test
    void 易损在标记者附近上升_清除标记后回落() {
        ExampleHost host = ExampleHost.start();
        Zombie 僵尸 = 标记僵尸(host, 0, 3, false);
        // Fragility read after 20 and then 40 ticks near the marker must be above 1 and rising.
        host.tick(20);
        float 前 = u6613u635fu7ba1u7406u5668.获取易损倍率(host.server, 僵尸.m_20148_());
        host.tick(20);
        float 高 = u6613u635fu7ba1u7406u5668.获取易损倍率(host.server, 僵尸.m_20148_());
        assertTrue(1f < 前 && 前 < 高, 前 + " " + 高);

        // The player still looks at the zombie from the helper, so this second press clears the
        // mark.
        host.run("key " + 技能键);
        assertTrue(u707eu5384u6807u8bb0u7ba1u7406u5668.获取目标标记(host.server, 僵尸.m_20148_()).isEmpty());
        host.tick(20);
        float 后 = u6613u635fu7ba1u7406u5668.获取易损倍率(host.server, 僵尸.m_20148_());
        // Twenty ticks after unmarking, the multiplier is lower than before but still above 1, so
        // it falls gradually instead of resetting.
        assertTrue(1f < 后 && 后 < 高, 后 + " " + 高);
    }

    /** Hurts the target by 1 and returns the health it lost. */
    private static float 打一下(LivingEntity 目标, DamageSource 来源) {
        // Returns the health actually lost from a hit of 1, so any multiplier shows up directly in
        // the return value.
        float 前 = 目标.m_21223_();
        目标.m_6469_(来源, 1f);
        return 前 - 目标.m_21223_();
    }

    @Test
    void 仅使用者来源_只放大标记者的伤害_含已清除标记与易损记录被清掉后() {
        ExampleHost host = ExampleHost.start();
        Zombie 僵尸 = 标记僵尸(host, 0, 3, false);
        var 伤害源 = host.level.m_269111_();
        host.tick(20);
        float 倍率 = u6613u635fu7ba1u7406u5668.获取易损倍率(host.server, 僵尸.m_20148_());
        assertTrue(倍率 > 1f);
        // Under the user-only scope, only the marker's own attack is scaled; the generic source
        // must cost exactly 1.
        assertEquals(倍率, 打一下(僵尸, 伤害源.playerAttack(host.player)), 1e-4);
        assertEquals(1f, 打一下(僵尸, 伤害源.m_269264_()), 1e-4);

        // Unmarked: the marker's hits stay amplified while the fragility lasts.
        host.run("key " + 技能键);
        // The multiplier is read again after the 10 ticks because it keeps changing once the mark
        // is gone.
        host.tick(10);
        倍率 = u6613u635fu7ba1u7406u5668.获取易损倍率(host.server, 僵尸.m_20148_());
        assertEquals(倍率, 打一下(僵尸, 伤害源.playerAttack(host.player)), 1e-4);
        // A hit sourced from the zombie itself stays at 1 under the user-only scope.
        assertEquals(1f, 打一下(僵尸, 伤害源.mobAttack(僵尸)), 1e-4);

        // Under 所有伤害 every hit is amplified.
        u707eu5384u914du7f6e.易损放大范围配置.set(u6613u635fu653eu5927u8303u56f4.所有伤害);
        try {
            assertEquals(倍率, 打一下(僵尸, 伤害源.m_269264_()), 1e-4);
        } finally {
            // Restored in finally, so later tests keep the user-only scope even if the assertion
            // above fails.
            u707eu5384u914du7f6e.易损放大范围配置.set(u6613u635fu653eu5927u8303u56f4.仅使用者来源);
        }

        // Marked while the marker is out of range (fragility stays at 1.0), then built up and
        // unmarked: the marker's hits stay amplified.
        Zombie 远处 = 标记僵尸(host, 3, 3, false);
        // A second zombie is marked, then the player moves about 300 blocks away, so after 10
        // ticks its fragility must still be exactly 1.
        host.run("/tp 0.5 64 300");
        host.tick(10);
        assertEquals(1f, u6613u635fu7ba1u7406u5668.获取易损倍率(host.server, 远处.m_20148_()));
        // Back near the zombie, 20 ticks build fragility before it is unmarked.
        host.run("/tp 0.5 64 0.5");
        host.tick(20);
        // Aims at (3, 65, 3) so the key press unmarks the second zombie, not the first.
        host.run("look 3 65 3");
        host.run("key " + 技能键);
        assertTrue(u707eu5384u6807u8bb0u7ba1u7406u5668.获取目标标记(host.server, 远处.m_20148_()).isEmpty());
        倍率 = u6613u635fu7ba1u7406u5668.获取易损倍率(host.server, 远处.m_20148_());
        // The mark is gone, yet a multiplier above 1 must still scale the marker's hit.
        assertTrue(倍率 > 1f);
        assertEquals(倍率, 打一下(远处, 伤害源.playerAttack(host.player)), 1e-4);
    }

    @Test
    void 易损目标受落雷_伤害为基础加附加乘易损() {
        ExampleHost host = ExampleHost.start();
        host.run("/puellamagi contract puellamagi:calamity");
        // At y 305 the anvil's spawn point is above the build limit, so every seizure is lightning.
        host.run("/summon minecraft:zombie 0 305 3");
        // Searches a box from y 300 to 310 to find the zombie summoned high up.
        Zombie 僵尸 = host.level.m_6443_(Zombie.class, new AABB(-1, 300, 2, 1, 310, 4), e -> true).get(0);
        // Marks the zombie directly with the host player as source, without going through the key.
        u707eu5384u6807u8bb0u7ba1u7406u5668.标记(僵尸, host.player, true);
        u707eu5384u6807u8bb0 标记 = 标记(host, 僵尸, host.player.m_20148_());
        float 易损 = 1f, 血量 = 僵尸.m_21223_();
        // Loops until the first seizure moves the last seizure time away from the mark start.
        // Fragility is sampled before each tick, so 易损 holds the value in force just before the
        // strike.
        for (int i = 0; i < 200 && 标记.获取上次发作时间() == 标记.获取标记开始时间(); i++) {
            易损 = u6613u635fu7ba1u7406u5668.获取易损倍率(host.server, 僵尸.m_20148_());
            host.tick(1);
        }
        assertTrue(易损 > 1f, "" + 易损);
        // Base 5 + dynamic 3 (closeness 1) × skill 1 × attack × fragility.
        float 攻击力 = (float) host.player.m_21133_(Attributes.f_22281_);
        // Example: with attack 1 and fragility 1.2, the expected loss is 5 + 3 × 1 × 1.2 = 8.6.
        assertEquals(5f + 3f * 攻击力 * 易损, 血量 - 僵尸.m_21223_(), 1e-4);
    }

    @Test
    void 被杀死的标记僵尸不留标记() {
        ExampleHost host = ExampleHost.start();
        Zombie 僵尸 = 标记僵尸(host, 0, 3, false);
        // A 100-point player attack kills the 20-health zombie, and the 10 ticks let the server
        // drop the mark and update the client.
        僵尸.m_6469_(host.level.m_269111_().playerAttack(host.player), 100f);
        host.tick(10);
        assertFalse(u707eu5384u6807u8bb0u7ba1u7406u5668.是否被标记(host.server, 僵尸.m_20148_()));
        assertFalse(客户端灾厄标记缓存.有标记());
    }

    @Test
    void 同步后标记者的客户端缓存持有标记_登出清空() {
        ExampleHost host = ExampleHost.start();
        Zombie 僵尸 = 标记僵尸(host, 0, 3, false);
        // Ten ticks let the mark sync reach the marker's client cache.
        host.tick(10);
        var 列表 = 客户端灾厄标记缓存.获取标记列表();
        assertEquals(1, 列表.size());
        assertEquals(僵尸.m_20148_(), 列表.get(0).目标UUID());
        assertTrue(列表.get(0).强度() > 0f);
        // Logging out must empty the client mark cache.
        host.logout();
        assertFalse(客户端灾厄标记缓存.有标记());
    }
}
