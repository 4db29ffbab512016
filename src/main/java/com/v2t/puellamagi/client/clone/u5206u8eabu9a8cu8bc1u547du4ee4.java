/*
 * Registers the client-only /pmclone command with four literal subcommands. spawn and clear call
 * the debug spawner and echo its status text. replay and pureframe flip two flags on the replay
 * manager and report the state after the flip. Each branch returns 1.
 */
package com.v2t.puellamagi.client.clone;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.v2t.puellamagi.system.replay.client.u5ba2u6237u7aefu590du523bu7ba1u7406u5668;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 分身机制本地验证命令——独立于特技逻辑，用于快速预览/排错 u5206u8eabu5b9eu4f53 的渲染。
 *
 * 用法：
 *   /pmclone spawn  → 在自己面前 2 格生成分身
 *   /pmclone clear  → 清除分身
 *   /pmclone replay → 切换分身回放模式（复刻时由分身跟随本体的帧，默认关）
 *   /pmclone pureframe → 切换本体纯帧实验（复刻时本体按帧精确写入，默认关）
 */
@Mod.EventBusSubscriber(modid = "puellamagi", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class u5206u8eabu9a8cu8bc1u547du4ee4 {

    private u5206u8eabu9a8cu8bc1u547du4ee4() {}

    @SubscribeEvent
    public static void 注册客户端命令(RegisterClientCommandsEvent event) {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("pmclone");

        root.then(Commands.m_82127_("spawn").executes(ctx -> {
            String 结果 = u5206u8eabu6e32u67d3u9a8cu8bc1.生成分身();
            // The status string is wrapped as a literal text component and sent back to the
            // command source.
            ctx.getSource().m_288197_(() -> Component.m_237113_(结果), false);
            return 1;
        }));

        root.then(Commands.m_82127_("clear").executes(ctx -> {
            String 结果 = u5206u8eabu6e32u67d3u9a8cu8bc1.清除分身();
            ctx.getSource().m_288197_(() -> Component.m_237113_(结果), false);
            return 1;
        }));

        root.then(Commands.m_82127_("replay").executes(ctx -> {
            // The toggle returns the new state, so the message shows the mode after switching, not
            // before.
            boolean 开 = u5ba2u6237u7aefu590du523bu7ba1u7406u5668.切换分身回放模式();
            ctx.getSource().m_288197_(() -> Component.m_237113_("分身回放模式：" + (开 ? "开" : "关")), false);
            return 1;
        }));

        root.then(Commands.m_82127_("pureframe").executes(ctx -> {
            // Works like replay, but flips the player pure-frame experiment flag.
            boolean 开 = u5ba2u6237u7aefu590du523bu7ba1u7406u5668.切换本体纯帧实验();
            ctx.getSource().m_288197_(() -> Component.m_237113_("本体纯帧实验：" + (开 ? "开" : "关")), false);
            return 1;
        }));

        // Brigadier builds the command tree from the builder at registration, so every subcommand
        // must be attached before this call.
        event.getDispatcher().register(root);
    }
}
