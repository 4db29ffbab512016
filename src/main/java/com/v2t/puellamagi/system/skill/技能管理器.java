/*
 * Runs the server side of skill keys, per-tick hooks and slot changes, all through the player's
 * skill capability. A key event resolves the slot's skill and checks usability and the
 * skill-release restriction. A release only forwards the hold time. A press calls 按下时, then either
 * executes the skill or flips its on/off state and syncs. tick calls 开启tick for enabled skills
 * that ask for it. 设置槽位 validates the ID, turns off a replaced enabled skill that no longer has
 * any slot, and syncs. 同步 sends the full capability NBT to the player and their trackers.
 */
package com.v2t.puellamagi.system.skill;

import com.v2t.puellamagi.api.I技能;
import com.v2t.puellamagi.api.restriction.限制类型;
import com.v2t.puellamagi.core.network.packets.s2c.u6280u80fdu540cu6b65u5305;
import com.v2t.puellamagi.system.ability.time.epitaph.u590du523bu5f15u64ce;
import com.v2t.puellamagi.system.restriction.行动限制管理器;
import com.v2t.puellamagi.util.u7f51u7edcu5de5u5177;
import com.v2t.puellamagi.util.能力工具;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * 技能管理器（服务端）：技能键的按下/松开、开关技能的每 tick 回调、槽位设置与同步。
 */
public final class 技能管理器 {

    private 技能管理器() {}

    /** 技能键按下或松开：槽位技能可用且未被限制释放技能时回调；开关技能按下时切换开关；复刻中被锁定时不执行回放跳过执行的技能。 */
    public static void 按键(ServerPlayer player, int 槽位, boolean 按下, int 按住tick) {
        // Nothing happens for a player without the capability.
        能力工具.获取技能能力(player).ifPresent(cap -> {
            技能槽位数据 数据 = cap.获取当前预设().获取槽位(槽位);
            // 获取槽位 gives null for an index outside 0..3, so such keys are ignored.
            if (数据 == null || 数据.是否为空()) return;
            I技能 技能 = cap.获取实例(数据.获取技能ID()).orElse(null);
            // The restriction blocks presses and releases alike.
            if (技能 == null || !技能.可以使用(player)
                    || 行动限制管理器.是否被限制(player, 限制类型.释放技能)) return;
            Level level = player.m_9236_();
            // A release only reports the hold time; it never toggles or executes.
            if (!按下) {
                技能.松开时(player, level, 按住tick);
                return;
            }
            // Called on every accepted press, before execution or toggling.
            技能.按下时(player, level);
            if (!技能.支持开关状态()) {
                // Skipped only when the skill opts out during replay and the player is locked; in
                // every other case it executes.
                if (!技能.回放重演时跳过执行() || !u590du523bu5f15u64ce.是否被锁定玩家(player.m_20148_())) 技能.执行(player, level);
                return;
            }
            // Flips the stored state; only this toggle branch syncs, a plain execution sends
            // nothing.
            boolean 开启 = !cap.是否开启(数据.获取技能ID());
            if (开启) 技能.开启时(player, level);
            else 技能.关闭时(player, level);
            cap.设置开启(数据.获取技能ID(), 开启);
            同步(player);
        });
    }

    /** 每 tick：已开启技能的开启tick */
    public static void tick(ServerPlayer player) {
        能力工具.获取技能能力(player).ifPresent(cap -> {
            // 获取开启集合 returns a copy, so a callback that enables or disables skills does not
            // disturb this loop.
            for (ResourceLocation id : cap.获取开启集合()) {
                // 获取实例 creates the instance on first use; unknown IDs give empty and are skipped.
                cap.获取实例(id).filter(I技能::需要开启tick)
                        .ifPresent(技能 -> 技能.开启tick(player, player.m_9236_()));
            }
        });
    }

    /** 把技能放入槽位并同步；未知技能返回 false */
    public static boolean 设置槽位(ServerPlayer player, int 槽位, ResourceLocation 技能ID) {
        Optional<技能能力> cap = 能力工具.获取技能能力(player);
        // Also returns false without changing anything when the capability is absent.
        if (cap.isEmpty() || 技能注册表.创建实例(技能ID).isEmpty()) return false;
        ResourceLocation 旧ID = cap.get().获取当前预设().获取槽位(槽位).获取技能ID();
        cap.get().获取当前预设().设置槽位(槽位, 技能ID);
        // 被替换的开关技能已开启且不在其他槽位：如按键般关闭
        if (cap.get().是否开启(旧ID) && cap.get().获取当前预设().获取槽位列表().stream()
                .noneMatch(数据 -> 旧ID.equals(数据.获取技能ID()))) {
            cap.get().获取实例(旧ID).ifPresent(技能 -> 技能.关闭时(player, player.m_9236_()));
            cap.get().设置开启(旧ID, false);
        }
        // Syncs on every successful change, whether or not a skill was turned off.
        同步(player);
        return true;
    }

    /** 技能能力发给本人客户端，开启状态同时发给追踪者 */
    public static void 同步(ServerPlayer player) {
        // One packet holds the whole capability NBT, which includes both slots and enabled IDs.
        能力工具.获取技能能力(player).ifPresent(cap -> u7f51u7edcu5de5u5177.发送给追踪者(player,
                new u6280u80fdu540cu6b65u5305(player.m_20148_(), cap.serializeNBT())));
    }
}
