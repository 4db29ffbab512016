/*
 * Tests the client side of epitaph replay through the test host. It covers the client replay
 * manager's state during recording and replay, the input gate that decides which keys and mouse
 * buttons reach the game, the fate phantom shown to a time-deleting player, the translucent
 * drawing of that phantom, and the clone replay mode with its third-person camera. Most tests
 * record one second, start replay by command and then tick through the rest of the 20 frames, so
 * the final checks see the state after the replay has been cleared.
 */
package com.v2t.puellamagi.system.replay.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.v2t.puellamagi.client.clone.u5206u8eabu9a71u52a8u5668;
import com.v2t.puellamagi.client.input.输入闸门;
import com.v2t.puellamagi.client.phantom.u547du8fd0u8eabu9a71u52a8u5668;
import com.v2t.puellamagi.client.phantom.u5ba2u6237u7aefu547du8fd0u865au5f71u7f13u5b58;
import com.v2t.puellamagi.client.prediction.u9884u6d4bu63e1u624bu4feeu590du5668;
import com.v2t.puellamagi.client.时间删除客户端处理器;
import com.v2t.puellamagi.core.network.packets.c2s.u8f93u5165u5e27u4e0au4f20u5305;
import com.v2t.puellamagi.core.network.packets.s2c.u590du523bu5e27u540cu6b65u5305;
import com.v2t.puellamagi.system.replay.input.u73a9u5bb6u8f93u5165u5e27;
import com.v2t.puellamagi.system.replay.recording.u5f55u5236u7ba1u7406u5668;
import com.v2t.puellamagi.util.u7f51u7edcu5de5u5177;

import host.ExampleHost;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.CameraType;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.Test;

class EpitaphClientTest {

    /** 物品栏界面：容器界面里的按键归属戏内，不查 KeyMapping 表（静态访问器 mixin 在替身中不生效）。 */
    private static final class 物品栏界面 extends AbstractContainerScreen<InventoryMenu> {
        物品栏界面(LocalPlayer 玩家) {
            super(玩家.f_36095_, 玩家.m_150109_(), Component.m_237119_());
        }
    }

    /** 录制一秒（20 帧）后开始复刻。 */
    private static void 录制后复刻(ExampleHost host) {
        host.run("/puellamagi epitaph record 1");
        host.tick(20);
        // Callers tick once after this before checking replay state.
        host.run("/puellamagi epitaph replay");
    }

    private static long 上传数() {
        // Counts input upload packets since the last clear and then clears SENT, so each call
        // reports only the uploads made since the previous call.
        long n = SimpleChannel.SENT.stream().filter(p -> p instanceof u8f93u5165u5e27u4e0au4f20u5305).count();
        SimpleChannel.SENT.clear();
        return n;
    }

    @Test
    void 复刻中按帧包回答本地输入帧与受控实体帧_只在结束包结束() {
        ExampleHost host = ExampleHost.start();
        UUID 玩家 = host.player.m_20148_();
        Entity 僵尸 = EntityType.f_20501_.m_20615_(host.level);
        僵尸.m_7678_(3.5, 64.0, 3.5, 0.0f, 0.0f);
        host.level.m_7967_(僵尸);
        僵尸.m_20334_(0.1, 0.0, 0.05);
        host.run("/puellamagi epitaph record 1");
        List<Vec3> 路径 = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            host.tick(1);
            路径.add(僵尸.m_20182_());
        }
        // Before replay there is no input frame, so the interpolated yaw is NaN.
        assertTrue(Float.isNaN(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.获取视角插值YRot(1.0f)), "没有输入帧");

        host.run("/puellamagi epitaph replay");
        // Only the server ticks here, leaving the client one step behind: it is in its transition
        // guard and does not yet replay local input.
        host.server.tickServer();
        assertTrue(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否过渡保护中());
        assertFalse(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.本地玩家是否输入回放中(), "过渡保护的那个 tick 不回放输入");
        // One client tick later the local player replays input, counts as a locked player, and the
        // zombie is under client control.
        host.mc.tick();
        assertTrue(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.本地玩家是否输入回放中());
        assertTrue(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.实体是否被锁定玩家(玩家));
        assertTrue(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.实体是否被控制(僵尸.m_20148_()));
        assertFalse(u5206u8eabu9a71u52a8u5668.是否活跃(), "分身回放模式默认关");
        u73a9u5bb6u8f93u5165u5e27 输入 = u5ba2u6237u7aefu590du523bu7ba1u7406u5668.获取本地玩家输入帧();
        assertNotNull(输入);
        // With partial tick 1.0, the interpolated yaw equals the yaw of the current input frame.
        assertEquals(输入.获取YRot(), u5ba2u6237u7aefu590du523bu7ba1u7406u5668.获取视角插值YRot(1.0f));
        // For replay ticks 1 to 18, the current frame matches 路径[i] and the previous frame matches
        // 路径[i - 1].
        for (int i = 1; i < 19; i++) {
            host.tick(1);
            assertEquals(路径.get(i).f_82479_, u5ba2u6237u7aefu590du523bu7ba1u7406u5668.获取当前帧(僵尸.m_20148_()).获取X(), 1e-9);
            assertEquals(路径.get(i - 1).f_82479_, u5ba2u6237u7aefu590du523bu7ba1u7406u5668.获取上一帧(僵尸.m_20148_()).获取X(), 1e-9);
        }

        // A hand-built packet with no entity frames but with an input frame for the player must
        // not end input replay.
        u7f51u7edcu5de5u5177.发送给玩家(host.player, new u590du523bu5e27u540cu6b65u5305(1, List.of(), List.of(),
                Map.of(玩家, 输入), Map.of(), Set.of(玩家)));
        assertTrue(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.本地玩家是否输入回放中(), "无实体帧但有输入帧的包不是结束");
        // A use-item packet with sequence 7 is registered as intercepted, so the end of replay can
        // be seen taking it out.
        u9884u6d4bu63e1u624bu4feeu590du5668.登记被拦包(new ServerboundUseItemPacket(InteractionHand.MAIN_HAND, 7));

        // This tick delivers the real last frame. Entity frames and control are dropped, input
        // replay stops, and the end guard and takeover flag are raised.
        host.tick(1);
        assertNull(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.获取当前帧(僵尸.m_20148_()));
        assertFalse(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.实体是否被控制(僵尸.m_20148_()));
        assertFalse(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.本地玩家是否输入回放中());
        assertTrue(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否结尾保护中());
        assertTrue(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否需要接管());
        assertEquals(-1, u9884u6d4bu63e1u624bu4feeu590du5668.取出待修复序号(), "结束时已取出并确认");
        // Ten ticks later, takeover is no longer needed.
        host.tick(10);
        assertFalse(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否需要接管());
    }

    @Test
    void 录制中每tick上传一帧_带按住的键和鼠标按钮() {
        ExampleHost host = ExampleHost.start();
        host.run("/puellamagi epitaph record 1");
        // SENT is cleared after the command, so 上传数 counts only the per-tick uploads.
        SimpleChannel.SENT.clear();
        host.tick(1);
        assertTrue(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否录制中());
        assertEquals(1, 上传数());
        // Holding forward for one tick shows up as forward input 1.0 in frame 1 and as 0.0 again
        // in frame 2.
        host.mc.f_91066_.keyUp.setDown(true);
        // This gate call lets the button through while recording, and it is the source of the
        // mouse event found in frame 1 and nowhere later.
        assertTrue(输入闸门.鼠标是否放行(0, 1, 0), "录制不拦输入");
        host.tick(1);
        assertEquals(1, 上传数());
        host.mc.f_91066_.keyUp.setDown(false);
        host.tick(18);
        assertFalse(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否录制中());
        // The remaining 18 ticks record frames 2 to 19, but the last frame is not uploaded, so 17
        // uploads arrive.
        assertEquals(17, 上传数(), "最后一帧录完即停，不再上传");

        List<u73a9u5bb6u8f93u5165u5e27> 输入 = u5f55u5236u7ba1u7406u5668.获取最近录制().获取玩家输入表().get(host.player.m_20148_());
        assertEquals(1.0f, 输入.get(1).获取前后输入());
        assertEquals(0.0, 输入.get(1).获取鼠标事件().get(0)[0]);
        assertEquals(0.0f, 输入.get(2).获取前后输入());
        assertTrue(输入.get(2).获取鼠标事件().isEmpty(), "事件只随它那一 tick 上传");
    }

    @Test
    void 输入回放中只放行可用技能键_吞掉其他键和鼠标按钮() {
        ExampleHost host = ExampleHost.start();
        // Slot 0 holds a skill and slot 1 stays empty, and this decides the first two key checks
        // below.
        host.run("/puellamagi skill 0 puellamagi:calamity_mark");
        录制后复刻(host);
        host.tick(1);
        assertTrue(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.本地玩家是否输入回放中());
        host.mc.setScreen(new 物品栏界面(host.mc.f_91074_));
        // During input replay, only the key for a slot with a usable skill passes; the empty
        // slot's key, movement keys and mouse buttons are swallowed.
        assertTrue(输入闸门.键盘是否放行(90, 0, 1, 0), "槽位 0 有可用技能");
        assertFalse(输入闸门.键盘是否放行(88, 0, 1, 0), "槽位 1 为空");
        assertFalse(输入闸门.键盘是否放行(87, 0, 1, 0), "移动键");
        assertFalse(输入闸门.鼠标是否放行(0, 1, 0));
        host.mc.setScreen(null);
        host.tick(19);
        // After the remaining 19 ticks the replay has ended and the mouse button passes again.
        assertTrue(输入闸门.鼠标是否放行(0, 1, 0), "复刻结束后放行");
    }

    @Test
    void 时删者的命运虚影缓存拿到命运线_复刻结束时清空() {
        ExampleHost host = ExampleHost.start();
        UUID 玩家 = host.player.m_20148_();
        BlockPos 方块 = new BlockPos(2, 64, 0);
        host.run("/puellamagi epitaph record 1");
        List<Vec3> 路径 = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            host.player.m_6034_(0.5 + i * 0.2, 64.0, 0.5);
            // A block is placed and reported on frame 1, so the recording ends with that block
            // present.
            if (i == 1) {
                host.level.m_7731_(方块, Blocks.f_50069_.m_49966_(), 3);
                u5f55u5236u7ba1u7406u5668.捕获方块变化(host.level, 方块, Blocks.f_50016_.m_49966_(), Blocks.f_50069_.m_49966_());
            }
            host.tick(1);
            路径.add(host.player.m_20182_());
        }
        host.run("/puellamagi epitaph replay");
        host.tick(1);
        // A player who is only locked into replay is not in time-delete freedom.
        assertFalse(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否时间删除自由());

        host.run("/puellamagi epitaph delete");
        assertTrue(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否时间删除自由());
        // The phantom cache holds the block as it was at the end of recording, and the client
        // time-delete handler ignores that position.
        assertSame(Blocks.f_50069_, u5ba2u6237u7aefu547du8fd0u865au5f71u7f13u5b58.获取虚影方块表().get(方块).m_60734_(), "命运方块是录制结束时的状态");
        assertTrue(时间删除客户端处理器.是否忽略方块(方块));
        host.tick(1);
        // One tick after the delete, the fate body stands at frame 1's x, and the client level
        // holds it as the entity with id -8900.
        assertEquals(路径.get(1).f_82479_, u5ba2u6237u7aefu547du8fd0u865au5f71u7f13u5b58.获取命运身当前帧(玩家).获取X(), 1e-9);
        assertTrue(u547du8fd0u8eabu9a71u52a8u5668.是否是命运身(host.mc.f_91073_.m_6815_(-8900)));
        assertFalse(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.实体是否被控制(玩家), "时删者只以命运身显示");
        assertFalse(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否需要接管(), "时删者自由行动");

        // When the last frames pass, the cache, the fate body entity, the freedom flag and the
        // ignored blocks are all cleared.
        host.tick(18);
        assertFalse(u5ba2u6237u7aefu547du8fd0u865au5f71u7f13u5b58.是否活跃());
        assertNull(host.mc.f_91073_.m_6815_(-8900));
        assertFalse(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否时间删除自由());
        assertFalse(时间删除客户端处理器.有忽略方块());
    }

    @Test
    void 命运身经半透明渲染类型绘制_透明度0点35() {
        ExampleHost host = ExampleHost.start();
        录制后复刻(host);
        host.tick(1);
        host.run("/puellamagi epitaph delete");
        host.tick(1);
        // The entity with id -8900 is the fate body spawned after the delete command.
        AbstractClientPlayer 命运身 = (AbstractClientPlayer) host.mc.f_91073_.m_6815_(-8900);
        Map<RenderType, BufferBuilder> 缓冲 = new LinkedHashMap<>();
        // Each render type gets its own buffer in the map, so the test can see which types were
        // requested.
        host.mc.entityRenderDispatcher.render(命运身, 1.0f, new PoseStack(), t -> 缓冲.computeIfAbsent(t, k -> new BufferBuilder()), 0);
        // Exactly one render type is requested: the one built from the fate body's skin texture.
        assertEquals(Set.of(RenderType.m_110473_(命运身.getSkinTextureLocation())), 缓冲.keySet());
        List<float[]> 顶点 = 缓冲.values().iterator().next().vertices;
        assertFalse(顶点.isEmpty());
        // v[6] / 255 must be 0.35 within 0.005, which means a stored value of about 88 to 90 out
        // of 255.
        for (float[] v : 顶点) assertEquals(0.35, v[6] / 255.0, 0.005);
        host.tick(18);
    }

    @Test
    void 分身回放模式_复刻开始生成分身_第三人称相机跟随_结束清除() {
        ExampleHost host = ExampleHost.start();
        // The command turns on clone replay mode before recording, so the replay that follows
        // spawns a clone.
        host.run("/pmclone replay");
        assertTrue(u5ba2u6237u7aefu590du523bu7ba1u7406u5668.是否分身回放模式());
        录制后复刻(host);
        host.tick(1);
        assertTrue(u5206u8eabu9a71u52a8u5668.是否活跃());
        // In first person the camera entity stays on the local player; after switching to
        // third-person back, the next tick moves it to the current clone.
        assertSame(host.mc.f_91074_, host.mc.m_91288_(), "第一人称相机留在本体");
        host.mc.f_91066_.setCameraType(CameraType.THIRD_PERSON_BACK);
        host.tick(1);
        assertTrue(u5206u8eabu9a71u52a8u5668.是否是当前分身(host.mc.m_91288_()));
        host.tick(18);
        // When the replay ends the clone is gone and the camera is back on the local player.
        assertFalse(u5206u8eabu9a71u52a8u5668.是否活跃());
        assertSame(host.mc.f_91074_, host.mc.m_91288_());
        host.mc.f_91066_.setCameraType(CameraType.FIRST_PERSON);
        host.logout();
    }
}
