/*
 * Connects client Forge events to the mod's client systems. At the end of each client tick it runs
 * target picking, skill keys, swing detection and the replay manager, in that order. Render ticks
 * and the after-translucent-blocks stage drive slash trails and fate-block phantoms. Living entity
 * rendering is wrapped in a damaged-render context. Phantom clones are the exception: their normal
 * draw is canceled and redrawn through a translucent buffer source, guarded by a static flag.
 * Logout clears the client caches, and a nested class registers keys, renderers and HUD overlays
 * on the mod bus.
 */
package com.v2t.puellamagi.client;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.v2t.puellamagi.client.clone.u5206u8eabu5b9eu4f53;
import com.v2t.puellamagi.client.destruction.u6a21u578bu90e8u4ef6u6620u5c04u5668;
import com.v2t.puellamagi.client.destruction.u6b8bu7f3au5ba2u6237u7aefu7f13u5b58;
import com.v2t.puellamagi.client.destruction.u6b8bu7f3au6e32u67d3u4e0au4e0bu6587;
import com.v2t.puellamagi.client.destruction.u6b8bu7f3au7f51u683cu7f13u5b58;
import com.v2t.puellamagi.client.gui.hud.灾厄标记HUD;
import com.v2t.puellamagi.client.gui.hud.队友头像HUD;
import com.v2t.puellamagi.client.keybind.技能按键处理器;
import com.v2t.puellamagi.client.keybind.按键绑定;
import com.v2t.puellamagi.client.phantom.u547du8fd0u65b9u5757u865au5f71u6e32u67d3u5668;
import com.v2t.puellamagi.client.slash.u65a9u51fbu62d6u5f71u6e32u67d3u5668;
import com.v2t.puellamagi.client.slash.u65a9u51fbu6ce2u6e32u67d3u5668;
import com.v2t.puellamagi.client.slash.u7529u52a8u89e6u53d1u5668;
import com.v2t.puellamagi.core.registry.ModEntities;
import com.v2t.puellamagi.system.replay.client.u5ba2u6237u7aefu590du523bu7ba1u7406u5668;
import com.v2t.puellamagi.util.u6e32u67d3u7c7bu578bu5de5u5177;
import com.v2t.puellamagi.util.u900fu660eu5ea6u8986u76d6u9876u70b9u6d88u8d39u8005;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.FallingBlockRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端游戏事件处理：每 tick 更新、渲染挂钩、登出清理。
 */
@Mod.EventBusSubscriber(modid = "puellamagi", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class 客户端事件处理器 {

    /** 虚影分身正在经半透明缓冲源重绘（重绘时的 Pre 照常处理）。 */
    private static boolean 虚影重绘中;

    private 客户端事件处理器() {}

    /** 客户端 tick 结束时更新。 */
    @SubscribeEvent
    public static void 客户端tick(TickEvent.ClientTickEvent event) {
        // Acting only on the END phase runs each update once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        u9009u4e2du76eeu6807u8ffdu8e2au5668.更新();
        技能按键处理器.tick();
        u7529u52a8u89e6u53d1u5668.tick();
        u5ba2u6237u7aefu590du523bu7ba1u7406u5668.每tick();
    }

    /** 每帧一次（START）：更新斩击拖影。 */
    @SubscribeEvent
    public static void 渲染tick(TickEvent.RenderTickEvent event) {
        // Only the START phase is used, so the trail update runs once per frame, before the world
        // is drawn.
        if (event.phase == TickEvent.Phase.START) u65a9u51fbu62d6u5f71u6e32u67d3u5668.onRenderTick();
    }

    /** 半透明方块之后绘制斩击拖影与命运方块虚影。 */
    @SubscribeEvent
    public static void 世界渲染(RenderLevelStageEvent event) {
        // Every other render stage returns here, so trails and phantoms are drawn once per frame,
        // after translucent blocks.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        u65a9u51fbu62d6u5f71u6e32u67d3u5668.renderInWorld(event);
        u547du8fd0u65b9u5757u865au5f71u6e32u67d3u5668.渲染(event);
    }

    /** 登出时清空客户端缓存。 */
    @SubscribeEvent
    public static void 登出(ClientPlayerNetworkEvent.LoggingOut event) {
        u9009u4e2du76eeu6807u8ffdu8e2au5668.清除();
        客户端技能开启缓存.清除全部();
        蓄力状态管理.清除所有状态();
        u6b8bu7f3au7f51u683cu7f13u5b58.清除全部();
        u6a21u578bu90e8u4ef6u6620u5c04u5668.清除全部();
        // Clearing the swing trigger also drops any unfinished swing and all trail data.
        u7529u52a8u89e6u53d1u5668.清除();
        客户端灾厄标记缓存.清除();
        客户端队伍缓存.清除();
        u5ba2u6237u7aefu590du523bu7ba1u7406u5668.清除();
    }

    /** 生物渲染前进入残缺渲染上下文，使被切部件改用残缺网格；虚影分身取消本次绘制，经半透明缓冲源重绘。 */
    @SubscribeEvent
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void 生物渲染前(RenderLivingEvent.Pre<?, ?> event) {
        // The flag lets the redraw's own Pre event pass through. That Pre then enters the
        // damaged-render context normally instead of being canceled again, which would recurse
        // without end.
        if (!虚影重绘中 && event.getEntity() instanceof u5206u8eabu5b9eu4f53 分身 && 分身.是否虚影()) {
            event.setCanceled(true);
            // The flag is set before the redraw call and cleared after it, so only the nested Pre
            // event raised by the redraw sees it as true.
            虚影重绘中 = true;
            ((LivingEntityRenderer) event.getRenderer()).m_7392_(分身, 分身.m_146908_(), event.getPartialTick(),
                    event.getPoseStack(), 虚影缓冲源(event.getMultiBufferSource()), event.getPackedLight());
            虚影重绘中 = false;
            return;
        }
        // Normal entities and phantom redraws both enter the context with the entity id and the
        // renderer's model. The matching Post event leaves it.
        u6b8bu7f3au6e32u67d3u4e0au4e0bu6587.进入(event.getEntity().m_19879_(), event.getRenderer().m_7200_());
    }

    /** 每个渲染类型换成半透明版，alpha 有效时顶点透明度覆盖为分身虚影透明度。 */
    private static MultiBufferSource 虚影缓冲源(MultiBufferSource 原缓冲源) {
        // Wraps the original source: each requested render type is swapped for its translucent
        // version before a buffer is fetched.
        return 类型 -> {
            u6e32u67d3u7c7bu578bu5de5u5177.u534au900fu660eu7ed3u679c 结论 = u6e32u67d3u7c7bu578bu5de5u5177.求半透明版(类型);
            VertexConsumer 缓冲 = 原缓冲源.m_6299_(结论.类型());
            // When the alpha applies, a wrapping consumer forces every vertex to the clone's
            // phantom transparency. Otherwise the translucent buffer is used unchanged.
            return 结论.alpha有效() ? new u900fu660eu5ea6u8986u76d6u9876u70b9u6d88u8d39u8005(缓冲, u5206u8eabu5b9eu4f53.虚影透明度) : 缓冲;
        };
    }

    /** 生物渲染后离开残缺渲染上下文。 */
    @SubscribeEvent
    public static void 生物渲染后(RenderLivingEvent.Post<?, ?> event) {
        u6b8bu7f3au6e32u67d3u4e0au4e0bu6587.离开();
    }

    /** 实体离开客户端世界时丢弃它的残缺数据。 */
    @SubscribeEvent
    public static void 实体离开(EntityLeaveLevelEvent event) {
        // Only client levels are handled, so server-side removals never touch this cache.
        if (event.getLevel().m_5776_()) u6b8bu7f3au5ba2u6237u7aefu7f13u5b58.清除(event.getEntity().m_19879_());
    }

    /** 客户端模组总线事件：按键、渲染器、HUD 注册。 */
    @Mod.EventBusSubscriber(modid = "puellamagi", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class 模组总线 {

        private 模组总线() {}

        /** 注册技能键。 */
        @SubscribeEvent
        public static void 注册按键(RegisterKeyMappingsEvent event) {
            // Registers each slot's mapping from the shared static array, so the same instances
            // are the ones polled each tick.
            for (KeyMapping 键 : 按键绑定.技能键) event.register(键);
        }

        /** 注册实体渲染器：导向坠物按原版坠落方块绘制，斩击波不绘制。 */
        @SubscribeEvent
        public static void 注册渲染器(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(ModEntities.GUIDED_FALLING_BLOCK.get(), FallingBlockRenderer::new);
            event.registerEntityRenderer(ModEntities.SLASH_WAVE.get(), u65a9u51fbu6ce2u6e32u67d3u5668::new);
        }

        /** 注册世界锚定 HUD：队友头像与灾厄标记。 */
        @SubscribeEvent
        public static void 注册HUD(RegisterGuiOverlaysEvent event) {
            // Both overlays are registered above all others, under the ids given here.
            event.registerAboveAll("teammate_avatar", 队友头像HUD.INSTANCE);
            event.registerAboveAll("calamity_mark", 灾厄标记HUD.INSTANCE);
        }
    }
}
