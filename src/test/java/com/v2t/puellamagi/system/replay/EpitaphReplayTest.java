/*
 * Drives the epitaph record-and-replay feature end to end through a test host and chat commands. A
 * one-second recording captures 20 frames of entity positions, state NBT, block changes and player
 * input, and replay forces those frames back onto the world tick by tick while sending frame sync
 * packets. Tests read outgoing packets from the static SimpleChannel.SENT list, so each one clears
 * it before the stretch it inspects. Every test that starts a replay ticks through all 20 frames
 * before returning, so the replay has ended by the time the next test runs.
 */
package com.v2t.puellamagi.system.replay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.v2t.puellamagi.api.I技能;
import com.v2t.puellamagi.core.network.packets.s2c.u590du523bu5e27u540cu6b65u5305;
import com.v2t.puellamagi.core.network.packets.s2c.u65b9u5757u6279u91cfu66f4u65b0u5305;
import com.v2t.puellamagi.core.network.packets.s2c.u8f93u5165u5f55u5236u5f00u5173u5305;
import com.v2t.puellamagi.system.ability.time.epitaph.u547du8fd0u4f4du7f6e;
import com.v2t.puellamagi.system.ability.time.epitaph.u590du523bu5f15u64ce;
import com.v2t.puellamagi.system.ability.time.epitaph.u65b9u5757u53d8u5316u5e27;
import com.v2t.puellamagi.system.replay.client.u5ba2u6237u7aefu590du523bu7ba1u7406u5668;
import com.v2t.puellamagi.system.replay.frame.u5b9eu4f53u5e27u6570u636e;
import com.v2t.puellamagi.system.replay.input.u73a9u5bb6u8f93u5165u5e27;
import com.v2t.puellamagi.system.replay.recording.u5408u5e76u5f55u5236u6570u636e;
import com.v2t.puellamagi.system.replay.recording.u5f55u5236u7ba1u7406u5668;
import com.v2t.puellamagi.system.skill.技能注册表;

import host.ExampleHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.Test;

class EpitaphReplayTest {

    /** 执行过的测试技能。 */
    private static final List<ResourceLocation> 已执行 = new ArrayList<>();

    /** 记下执行的瞬发测试技能；跳过 为 true 时回放重演中跳过执行。 */
    private record 测试技能(ResourceLocation id, boolean 跳过) implements I技能 {
        @Override public ResourceLocation 获取ID() { return id; }
        @Override public Component 获取名称() { return Component.m_237113_(id.toString()); }
        @Override public ResourceLocation 获取图标() { return id; }
        @Override public 按键类型 获取按键类型() { return 按键类型.瞬发; }
        /**
         * Zero cooldown and a usability check that always passes leave the replay rules as the
         * only thing deciding whether a press reaches 执行.
         */
        @Override public int 获取冷却时间() { return 0; }
        @Override public boolean 可以使用(Player player) { return true; }
        @Override public void 执行(Player player, Level level) { 已执行.add(id); }
        /**
         * Returns the record flag; the skill test registers one skill with each value so that both
         * branches are exercised.
         */
        @Override public boolean 回放重演时跳过执行() { return 跳过; }
    }

    /** 取出并清空已发出的复刻帧同步包。 */
    private static List<u590du523bu5e27u540cu6b65u5305> 帧包() {
        List<u590du523bu5e27u540cu6b65u5305> 包 = new ArrayList<>();
        // Only frame sync packets are returned, but the whole list is cleared, so any other packet
        // sent in the same stretch is thrown away too.
        for (Object p : SimpleChannel.SENT) if (p instanceof u590du523bu5e27u540cu6b65u5305 f) 包.add(f);
        SimpleChannel.SENT.clear();
        return 包;
    }

    private static u5b9eu4f53u5e27u6570u636e 帧中(u590du523bu5e27u540cu6b65u5305 包, UUID 实体) {
        // Returns null when the packet has no frame for that UUID.
        return 包.获取当前帧().stream().filter(f -> f.获取UUID().equals(实体)).findFirst().orElse(null);
    }

    private static Entity 生成僵尸(ExampleHost host, double x, double z) {
        Entity 僵尸 = EntityType.f_20501_.m_20615_(host.level);
        僵尸.m_7678_(x, 64.0, z, 0.0f, 0.0f);
        host.level.m_7967_(僵尸);
        return 僵尸;
    }

    @Test
    void 僵尸路径录制后复刻逐帧回到录制位置并发帧包_最后一帧后结束() {
        ExampleHost host = ExampleHost.start();
        Entity 僵尸 = 生成僵尸(host, 3.5, 3.5);
        // The velocity makes the zombie move while it is being recorded, so the path has movement
        // for replay to reproduce.
        僵尸.m_20334_(0.1, 0.0, 0.05);
        // With the argument 1 the recording ends after 20 ticks, one frame per tick, as the two
        // assertions below confirm.
        host.run("/puellamagi epitaph record 1");
        assertTrue(u5f55u5236u7ba1u7406u5668.有活跃录制());
        List<Vec3> 路径 = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            host.tick(1);
            路径.add(僵尸.m_20182_());
        }
        assertFalse(u5f55u5236u7ba1u7406u5668.有活跃录制(), "录满 20 帧即结束");
        assertEquals(20, u5f55u5236u7ba1u7406u5668.获取最近录制().获取总帧数());

        // Moving the zombie far off before replay shows that each replayed position comes from the
        // recording and not from where the zombie already stood.
        僵尸.m_6034_(-10.0, 64.0, -10.0);
        SimpleChannel.SENT.clear();
        host.run("/puellamagi epitaph replay");
        for (int i = 0; i < 20; i++) {
            host.tick(1);
            // Replay tick i puts the zombie on the position recorded after recording tick i, so
            // the lists line up index by index.
            assertEquals(路径.get(i), 僵尸.m_20182_(), "帧 " + i);
            List<u590du523bu5e27u540cu6b65u5305> 包 = 帧包();
            u5b9eu4f53u5e27u6570u636e 僵尸帧 = 帧中(包.get(0), 僵尸.m_20148_());
            assertNotNull(僵尸帧, "帧 " + i);
            assertEquals(路径.get(i).f_82479_, 僵尸帧.获取X(), 1e-9);
            // The host player is in every frame packet as well, even though only the zombie moved.
            assertNotNull(帧中(包.get(0), host.player.m_20148_()));
            // Ticks 0 to 18 each send one running packet. On tick 19, the last frame, a second
            // packet marked as the end follows, and the zombie is released from replay control.
            if (i < 19) {
                assertEquals(1, 包.size());
                assertFalse(包.get(0).是否结束());
                assertTrue(u590du523bu5f15u64ce.实体是否被复刻控制(僵尸));
            } else {
                assertEquals(2, 包.size());
                assertTrue(包.get(1).是否结束());
                assertFalse(u590du523bu5f15u64ce.实体是否被复刻控制(僵尸));
            }
        }
    }

    @Test
    void 状态NBT只在状态变化时入帧() {
        ExampleHost host = ExampleHost.start();
        Entity 僵尸 = 生成僵尸(host, 3.5, 3.5);
        僵尸.m_20334_(0.1, 0.0, 0.0);
        host.run("/puellamagi epitaph record 1");
        host.tick(3);
        // The hit lands after three recorded ticks, so frame 3 is the first frame recorded after
        // the damage.
        僵尸.m_6469_(host.level.m_269111_().m_269264_(), 2.0f);
        host.tick(17);
        u5408u5e76u5f55u5236u6570u636e 录制 = u5f55u5236u7ba1u7406u5668.获取最近录制();
        UUID id = 僵尸.m_20148_();
        // Frame 0 carries state NBT as the starting snapshot. Later frames carry it only when the
        // state changed, so frame 1 (movement only) and frame 19 (long after the hit timer ran
        // out) have none.
        assertTrue(录制.获取实体帧(0, id).有状态NBT());
        assertFalse(录制.获取实体帧(1, id).有状态NBT(), "只移动不算状态变化");
        assertTrue(录制.获取实体帧(3, id).有状态NBT(), "受伤后状态变化");
        assertFalse(录制.获取实体帧(19, id).有状态NBT(), "受击时间归零后状态不再变化");
    }

    @Test
    void 捕获的方块变化带操作者_复刻起点方块把它改回() {
        ExampleHost host = ExampleHost.start();
        // 远处 lies outside the recorded range, so its change is reported but not stored; the list
        // ends up with two entries, both at 近处.
        BlockPos 近处 = new BlockPos(2, 64, 0), 远处 = new BlockPos(100, 64, 100);
        host.run("/puellamagi epitaph record 1");
        host.tick(1);
        // Changes reported while an operator is set carry that UUID; after 清除当前操作者 the next change
        // carries null.
        u5f55u5236u7ba1u7406u5668.设置当前操作者(host.player.m_20148_());
        for (BlockPos pos : List.of(近处, 远处)) {
            // Each change is applied to the server level first and then reported by hand with its
            // old and new state.
            host.level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
            u5f55u5236u7ba1u7406u5668.捕获方块变化(host.level, pos, Blocks.f_50016_.m_49966_(), Blocks.f_50069_.m_49966_());
        }
        u5f55u5236u7ba1u7406u5668.清除当前操作者();
        host.tick(1);
        host.level.m_7731_(近处, Blocks.f_50322_.m_49966_(), 3);
        u5f55u5236u7ba1u7406u5668.捕获方块变化(host.level, 近处, Blocks.f_50069_.m_49966_(), Blocks.f_50322_.m_49966_());
        host.tick(18);

        List<u65b9u5757u53d8u5316u5e27> 变化 = u5f55u5236u7ba1u7406u5668.获取最近录制().获取方块变化列表();
        assertEquals(2, 变化.size(), "范围外的变化不录");
        assertEquals(host.player.m_20148_(), 变化.get(0).操作者());
        // One tick has passed since recording began, so the first change is stamped with frame
        // index 1.
        assertEquals(1, 变化.get(0).帧索引());
        assertNull(变化.get(1).操作者());

        // The client level is given the later state as well, so the client check below can see it
        // being set back.
        host.mc.f_91073_.m_7731_(近处, Blocks.f_50322_.m_49966_(), 3);
        SimpleChannel.SENT.clear();
        host.run("/puellamagi epitaph replay");
        // Replay start restores each recorded position to the old state of its first change, not
        // to the state before its last change. 远处 was never recorded, so it keeps the placed
        // block.
        assertTrue(host.level.m_8055_(近处).m_60795_(), "起点方块是首次变化前的空气");
        assertSame(Blocks.f_50069_, host.level.m_8055_(远处).m_60734_());
        // A batch block-update packet goes out at replay start, which gives the client the
        // restored state before any frame runs.
        assertTrue(SimpleChannel.SENT.stream().anyMatch(p -> p instanceof u65b9u5757u6279u91cfu66f4u65b0u5305));
        assertTrue(host.mc.f_91073_.m_8055_(近处).m_60795_(), "客户端收到预更新");
        host.tick(20);
    }

    @Test
    void 录制中破坏的方块复刻开始时恢复_到其帧再被破坏() {
        ExampleHost host = ExampleHost.start();
        BlockPos 方块 = new BlockPos(2, 64, 0);
        host.level.m_7731_(方块, Blocks.f_50069_.m_49966_(), 3);
        // Both levels get the block, so the client assertions start from the same state as the
        // server.
        host.mc.f_91073_.m_7731_(方块, Blocks.f_50069_.m_49966_(), 3);
        host.run("/puellamagi epitaph record 1");
        host.tick(3);
        host.level.m_7731_(方块, Blocks.f_50016_.m_49966_(), 3);
        // The removal is reported after three recorded ticks, so it belongs to frame 3.
        u5f55u5236u7ba1u7406u5668.捕获方块变化(host.level, 方块, Blocks.f_50069_.m_49966_(), Blocks.f_50016_.m_49966_());
        host.mc.f_91073_.m_7731_(方块, Blocks.f_50016_.m_49966_(), 3);
        host.tick(17);

        host.run("/puellamagi epitaph replay");
        // Replay start undoes the removal at once. The block then stays through frames 0 to 2 and
        // is removed again on the fourth replay tick, which matches the frame its change was
        // recorded in.
        assertSame(Blocks.f_50069_, host.level.m_8055_(方块).m_60734_(), "复刻开始时恢复");
        host.tick(3);
        assertSame(Blocks.f_50069_, host.mc.f_91073_.m_8055_(方块).m_60734_(), "帧 0~2 未破坏");
        host.tick(1);
        assertTrue(host.level.m_8055_(方块).m_60795_(), "帧 3 再被破坏");
        assertTrue(host.mc.f_91073_.m_8055_(方块).m_60795_(), "客户端同样");
        host.tick(16);
    }

    @Test
    void 正在复刻的录制再次复刻被拒绝() {
        ExampleHost host = ExampleHost.start();
        host.run("/puellamagi epitaph record 1");
        host.tick(20);
        host.run("/puellamagi epitaph replay");
        host.tick(5);
        host.report();
        // Five ticks into a 20-frame replay, the same recording is still playing, so this second
        // command is refused with a chat message.
        host.run("/puellamagi epitaph replay");
        assertTrue(host.report().contains("  chat The last recording is already replaying"));
        host.tick(15);
    }

    @Test
    void 锁定玩家复刻中按技能键照常释放_回放跳过执行的技能不执行() {
        ExampleHost host = ExampleHost.start();
        ResourceLocation 照常 = new ResourceLocation("puellamagi", "test_replay_run");
        ResourceLocation 跳过 = new ResourceLocation("puellamagi", "test_replay_skip");
        // 照常 runs normally during replay, while 跳过 asks to be skipped when replay reenacts it;
        // they go into slots 0 and 1.
        技能注册表.注册(照常, () -> new 测试技能(照常, false));
        技能注册表.注册(跳过, () -> new 测试技能(跳过, true));
        host.run("/puellamagi skill 0 " + 照常);
        host.run("/puellamagi skill 1 " + 跳过);
        host.run("/puellamagi epitaph record 1");
        host.tick(20);
        host.run("/puellamagi epitaph replay");
        host.tick(1);
        // Cleared after the first replay tick, so the list holds only what the two presses below
        // cause.
        已执行.clear();
        host.run("key key.puellamagi.skill_1");
        host.run("key key.puellamagi.skill_2");
        // While the locked player is being replayed, only the skill that does not ask to be
        // skipped runs.
        assertEquals(List.of(照常), 已执行);
        host.tick(19);
        // After the other 19 ticks the replay is over, so the same key now runs the skip-flagged
        // skill too.
        host.run("key key.puellamagi.skill_2");
        assertEquals(List.of(照常, 跳过), 已执行, "复刻结束后照常执行");
    }

    @Test
    void 时删玩家只在会话中有命运位置() {
        ExampleHost host = ExampleHost.start();
        UUID 玩家 = host.player.m_20148_();
        host.run("/puellamagi epitaph record 1");
        List<Vec3> 路径 = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // The player is placed at x = 0.5 + 0.2 * i before each tick, so the path runs from
            // 0.5 to 4.3.
            host.player.m_6034_(0.5 + i * 0.2, 64.0, 0.5);
            host.tick(1);
            路径.add(host.player.m_20182_());
        }
        host.run("/puellamagi epitaph replay");
        host.tick(1);
        // A player who is only locked into replay has no fate position and is put back on the
        // first recorded position.
        assertNull(u590du523bu5f15u64ce.获取命运位置(玩家), "锁定中不是时删");
        assertEquals(路径.get(0), host.player.m_20182_());

        host.run("/puellamagi epitaph delete");
        // After the delete command the player is moved far off. The next tick must leave them
        // there, and their fate position follows the recording at frame 1's x.
        host.player.m_6034_(50.0, 64.0, 50.0);
        SimpleChannel.SENT.clear();
        host.tick(1);
        u547du8fd0u4f4du7f6e 命运 = u590du523bu5f15u64ce.获取命运位置(玩家);
        assertNotNull(命运);
        assertEquals(路径.get(1).f_82479_, 命运.x, 1e-9);
        assertEquals(new Vec3(50.0, 64.0, 50.0), host.player.m_20182_(), "时删后不再被拉回");
        // The deleting player is the only member of its session's deleting set, and the frame
        // packet still includes that player's own frame.
        assertEquals(Set.of(玩家), u590du523bu5f15u64ce.获取同会话时删玩家(玩家));
        assertNotNull(帧中(帧包().get(0), 玩家), "时删者看命运线，含自己");

        // Eighteen more ticks finish the 20 frames, and the fate position and the session set are
        // cleared when the replay ends.
        host.tick(18);
        assertNull(u590du523bu5f15u64ce.获取命运位置(玩家));
        assertTrue(u590du523bu5f15u64ce.获取同会话时删玩家(玩家).isEmpty());
    }

    @Test
    void 录制时通知客户端录输入_上传的输入按帧对齐并随帧包下发() {
        ExampleHost host = ExampleHost.start();
        host.run("/puellamagi epitaph record 1");
        host.tick(1);
        // Starting a recording sends the input-recording switch packet with the flag on; the
        // matching off packet is sent by the end of the recording.
        assertTrue(SimpleChannel.SENT.stream().anyMatch(p -> p instanceof u8f93u5165u5f55u5236u5f00u5173u5305 k && k.是否开启()));
        // The client uploads its own input every tick from now on (客户端复刻管理器).
        for (int k = 0; k < 5; k++) {
            // Each of the five ticks sets yaw 90 + k, holds sprint and queues a pair of keyboard
            // events.
            host.mc.f_91074_.m_146922_(90.0f + k);
            host.mc.f_91074_.m_6858_(true);
            u5ba2u6237u7aefu590du523bu7ba1u7406u5668.添加键盘事件(87, 17, 1, 0);
            u5ba2u6237u7aefu590du523bu7ba1u7406u5668.添加键盘事件(87, 17, 0, 0);
            host.tick(1);
        }
        host.mc.f_91074_.m_6858_(false);
        SimpleChannel.SENT.clear();
        host.tick(14);
        assertTrue(SimpleChannel.SENT.stream().anyMatch(p -> p instanceof u8f93u5165u5f55u5236u5f00u5173u5305 k && !k.是否开启()));

        List<u73a9u5bb6u8f93u5165u5e27> 输入 = u5f55u5236u7ba1u7406u5668.获取最近录制().获取玩家输入表().get(host.player.m_20148_());
        assertEquals(20, 输入.size());
        // Frame 0 comes from the tick before the loop, so loop step k fills frame k + 1; yaw 91,
        // set on k = 1, therefore sits in frame 2.
        assertEquals(91.0f, 输入.get(2).获取YRot());
        assertFalse(输入.get(18).是否合成帧());
        // Twenty input frames exist even though the client stopped uploading: frame 18 is a real
        // upload and frame 19 is synthetic.
        assertTrue(输入.get(19).是否合成帧(), "录制结束那帧客户端没有上传，补合成帧");

        SimpleChannel.SENT.clear();
        host.run("/puellamagi epitaph replay");
        host.tick(2);
        // The second frame packet sent during the first two replay ticks carries the player's
        // input with sprint set and the keyboard event recorded in the loop.
        u73a9u5bb6u8f93u5165u5e27 下发 = 帧包().get(1).获取输入帧().get(host.player.m_20148_());
        assertTrue(下发.是否冲刺());
        assertEquals(87, 下发.获取键盘事件().get(0)[0]);
        host.tick(18);
    }
}
