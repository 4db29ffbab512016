/*
 * Builds the Brigadier tree for /puellamagi and handles each leaf command. Each handler reads its
 * arguments and calls the matching server system. A false result sends a translated error and
 * returns 0; success sends translated feedback and returns 1. Brigadier rejects out-of-range slot
 * and seconds values before any handler runs.
 */
package com.v2t.puellamagi.core.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.v2t.puellamagi.system.ability.time.epitaph.u590du523bu5f15u64ce;
import com.v2t.puellamagi.system.contract.u5951u7ea6u7ba1u7406u5668;
import com.v2t.puellamagi.system.replay.recording.u5408u5e76u5f55u5236u6570u636e;
import com.v2t.puellamagi.system.replay.recording.u5f55u5236u7ba1u7406u5668;
import com.v2t.puellamagi.system.skill.技能管理器;
import com.v2t.puellamagi.system.skill.技能预设;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * 服务端命令 /puellamagi：contract &lt;能力&gt;、skill &lt;槽位&gt; &lt;技能&gt;、epitaph record &lt;秒&gt;|replay|delete。其他子命令在 根() 上再加 .then(...)。
 */
public final class 模组命令 {

    private 模组命令() {}

    /** 命令根 */
    public static LiteralArgumentBuilder<CommandSourceStack> 根() {
        // The slot range is 0 to slot count minus 1, so four slots allow 0 to 3. The record
        // seconds must be at least 1.
        return Commands.m_82127_("puellamagi")
                .then(Commands.m_82127_("contract")
                        .then(Commands.m_82129_("ability", ResourceLocationArgument.m_106984_())
                                .executes(模组命令::契约)))
                .then(Commands.m_82127_("skill")
                        .then(Commands.m_82129_("slot", IntegerArgumentType.integer(0, 技能预设.槽位数 - 1))
                                .then(Commands.m_82129_("id", ResourceLocationArgument.m_106984_())
                                        .executes(模组命令::技能))))
                .then(Commands.m_82127_("epitaph")
                        .then(Commands.m_82127_("record")
                                .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1))
                                        .executes(模组命令::录制)))
                        .then(Commands.m_82127_("replay").executes(模组命令::复刻))
                        .then(Commands.m_82127_("delete").executes(模组命令::时删)));
    }

    /** 缔结以该能力为固有能力的契约 */
    private static int 契约(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocationArgument.m_107011_(ctx, "ability");
        // The command source is resolved to a player here, so this needs a player as the source. A
        // false result from the contract manager is reported as an unknown ability.
        if (!u5951u7ea6u7ba1u7406u5668.缔结契约(ctx.getSource().m_81375_(), id)) {
            ctx.getSource().m_81352_(Component.m_237110_("commands.puellamagi.unknown_ability", id.toString()));
            return 0;
        }
        // The success message is built lazily through a supplier and includes the ability id.
        ctx.getSource().m_288197_(() -> Component.m_237110_("commands.puellamagi.contract", id.toString()), false);
        return 1;
    }

    /** 把技能放入槽位 */
    private static int 技能(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        int 槽位 = IntegerArgumentType.getInteger(ctx, "slot");
        ResourceLocation id = ResourceLocationArgument.m_107011_(ctx, "id");
        // The slot is already range-checked, so a false result is reported as an unknown skill.
        if (!技能管理器.设置槽位(ctx.getSource().m_81375_(), 槽位, id)) {
            ctx.getSource().m_81352_(Component.m_237110_("commands.puellamagi.unknown_skill", id.toString()));
            return 0;
        }
        ctx.getSource().m_288197_(() -> Component.m_237110_("commands.puellamagi.skill", 槽位, id.toString()), false);
        return 1;
    }

    /** 以自己为中心录制若干秒 */
    private static int 录制(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        int 秒数 = IntegerArgumentType.getInteger(ctx, "seconds");
        // A false result from the recording manager is reported as a busy recorder.
        if (!u5f55u5236u7ba1u7406u5668.开始录制(ctx.getSource().m_81375_(), 秒数)) {
            ctx.getSource().m_81352_(Component.m_237115_("commands.puellamagi.epitaph.recording_busy"));
            return 0;
        }
        ctx.getSource().m_288197_(() -> Component.m_237110_("commands.puellamagi.epitaph.record", 秒数), false);
        return 1;
    }

    /** 复刻最近一次录制 */
    private static int 复刻(CommandContext<CommandSourceStack> ctx) {
        // Replay always uses the most recent recording. Null means none has been made yet.
        u5408u5e76u5f55u5236u6570u636e 录制 = u5f55u5236u7ba1u7406u5668.获取最近录制();
        if (录制 == null) {
            ctx.getSource().m_81352_(Component.m_237115_("commands.puellamagi.epitaph.no_recording"));
            return 0;
        }
        // A recording that exists but cannot be started is reported as busy. Success reports the
        // recording's total frame count.
        if (!u590du523bu5f15u64ce.开始复刻(录制)) {
            ctx.getSource().m_81352_(Component.m_237115_("commands.puellamagi.epitaph.replay_busy"));
            return 0;
        }
        ctx.getSource().m_288197_(() -> Component.m_237110_("commands.puellamagi.epitaph.replay", 录制.获取总帧数()), false);
        return 1;
    }

    /** 复刻中把自己时删 */
    private static int 时删(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // A false result is reported as the player not being locked.
        if (!u590du523bu5f15u64ce.时删(ctx.getSource().m_81375_())) {
            ctx.getSource().m_81352_(Component.m_237115_("commands.puellamagi.epitaph.not_locked"));
            return 0;
        }
        ctx.getSource().m_288197_(() -> Component.m_237115_("commands.puellamagi.epitaph.delete"), false);
        return 1;
    }
}
