package com.v2t.puellamagi.client.phantom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.v2t.puellamagi.util.u900fu660eu5ea6u8986u76d6u9876u70b9u6d88u8d39u8005;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;

/**
 * 客户端命运方块虚影渲染器
 * <p>
 * 在 RenderLevelStageEvent 中
 * 用 BlockRenderDispatcher 渲染命运方块的命运态
 * 半透明效果由 u900fu660eu5ea6u8986u76d6u9876u70b9u6d88u8d39u8005 在 RGBA 层面实现
 * ⚠ 此类引用 RenderLevelStageEvent，仅在客户端加载
 */
@OnlyIn(Dist.CLIENT)
public final class u547du8fd0u65b9u5757u865au5f71u6e32u67d3u5668 {

    /**
     * 虚影透明度 — 0=完全透明，1=完全不透明
     */
    private static final float 虚影不透明度 = 0.45f;

    private u547du8fd0u65b9u5757u865au5f71u6e32u67d3u5668() {}

    /**
     * 在世界渲染阶段渲染命运方块虚影
     * 缓存不活跃或没有虚影方块时不做任何事
     */
    public static void 渲染(RenderLevelStageEvent event) {
        // The cache is active if it holds phantom bodies or phantom blocks, so it can be active
        // with an empty block table; the check below catches that case.
        if (!u5ba2u6237u7aefu547du8fd0u865au5f71u7f13u5b58.是否活跃()) return;

        Map<BlockPos, BlockState> 虚影表 = u5ba2u6237u7aefu547du8fd0u865au5f71u7f13u5b58.获取虚影方块表();
        if (虚影表.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        // Each block is drawn at its offset from this camera position. For example, block x = 100
        // with camera x = 99.5 is drawn at +0.5.
        Vec3 相机位置 = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();

        // 获取缓冲源，用于 renderSingleBlock
        MultiBufferSource.BufferSource 缓冲源 = mc.m_91269_().m_110104_();

        // 获取半透明缓冲消费者并包装为虚影透明度消费者
        VertexConsumer 原始缓冲 = 缓冲源.m_6299_(RenderType.m_110466_());
        // Every vertex in the loop goes through this wrapper, which carries the 0.45 opacity. The
        // batch is flushed only once, after all blocks are drawn.
        u900fu660eu5ea6u8986u76d6u9876u70b9u6d88u8d39u8005 虚影缓冲 =
                new u900fu660eu5ea6u8986u76d6u9876u70b9u6d88u8d39u8005(原始缓冲, 虚影不透明度);

        for (Map.Entry<BlockPos, BlockState> entry : 虚影表.entrySet()) {
            BlockPos pos = entry.getKey();
            BlockState 命运态 = entry.getValue();

            // This is paired with the call at the end of the iteration, so each block's offset
            // starts from the same base and not from the previous block's offset.
            poseStack.m_85836_();

            // 相对于相机平移到目标方块位置
            poseStack.m_85837_(
                    pos.m_123341_() - 相机位置.f_82479_,
                    pos.m_123342_() - 相机位置.f_82480_,
                    pos.m_123343_() - 相机位置.f_82481_
            );

            // 用方块渲染器渲染命运态方块（通过虚影缓冲消费者添加顶点）
            mc.m_91289_().m_110912_(
                    命运态, poseStack,
                    缓冲源包装(虚影缓冲),
                    LightTexture.m_109885_(15, 15),
                    OverlayTexture.f_118083_
            );

            poseStack.m_85849_();
        }

        // 批量提交（注意：虚影缓冲只是包装了 RGBA 修改，提交仍用原始消费者）
        缓冲源.m_109912_(RenderType.m_110466_());
    }

    /**
     * 包装 MultiBufferSource 使 getBuffer 始终返回指定的 VertexConsumer
     * 用于将半透明虚影消费者注入方块渲染器
     */
    private static MultiBufferSource 缓冲源包装(
            VertexConsumer 消费者) {
        // The render type argument is ignored, so every layer the block renderer asks for ends up
        // in the same translucent wrapper.
        return renderType -> 消费者;
    }
}
