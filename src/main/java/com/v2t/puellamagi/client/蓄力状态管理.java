/*
 * Holds client-side charge state for one skill slot at a time in static fields: which hotbar slot
 * is charging, when it started in wall-clock milliseconds, how many ticks it needs, and whether it
 * fires on its own when full. 尝试开始蓄力 checks the player's restrictions and the slot's skill before
 * it starts a charge. Progress is computed on demand from elapsed time, and a finished charge
 * leaves a 150 ms fade window in which the slot and a progress of 1.0 are still reported. No timer
 * drives this state; it only advances when the query methods are called.
 */
package com.v2t.puellamagi.client;

import com.v2t.puellamagi.api.I技能;
import com.v2t.puellamagi.api.restriction.限制类型;
import com.v2t.puellamagi.system.restriction.行动限制管理器;
import com.v2t.puellamagi.system.skill.技能槽位数据;
import com.v2t.puellamagi.system.skill.技能注册表;
import com.v2t.puellamagi.system.skill.技能预设;
import com.v2t.puellamagi.util.能力工具;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * 技能充能共享状态管理（客户端）
 * <p>
 * 核心状态：当前充能槽位 + 充能开始时间 + 总充能时间 + 自动发动标志
 */
public final class 蓄力状态管理 {

    private 蓄力状态管理() {}

    // ========== 充能状态 ==========

    /** 当前充能的快捷栏索引，-1 表示无充能 */
    private static int chargeSlotIndex = -1;

    /** 充能开始的系统时间（毫秒），0表示未充能 */
    private static long chargeStartTime = 0L;

    /** 总充能时间（Tick） */
    private static int chargeTotalTicks = 0;

    /** 当前充能技能是否满蓄自动发动 */
    private static boolean autoReleaseOnFull = true;

    /** 充能完成的渐隐效果：记录开始渐隐的时间和槽位 */
    private static int fadeSlotIndex = -1;
    private static long fadeStartTime = 0L;

    /** 渐隐动画时长（毫秒） */
    private static final long FADE_DURATION_MS = 150L;

    // ========== 便捷方法 ==========

    /**
     * 尝试开始充能第 slotIndex 个槽位的技能。
     * 满足条件才开始：槽位有技能、技能未开启、技能支持充能、时间 > 0、无释放技能限制。
     *
     * @param player    客户端玩家
     * @param slotIndex 槽位索引
     * @return true 表示充能已开始
     */
    public static boolean 尝试开始蓄力(Player player, int slotIndex) {
        // A failed check leaves the current charge untouched; only a full pass reaches
        // startCharge, which replaces whatever slot was charging.
        if (行动限制管理器.是否被限制(player, 限制类型.释放技能)) {
            return false;
        }

        // 获取该槽位的技能
        Optional<I技能> skillInfo = getSlotSkillInfo(player, slotIndex);
        if (skillInfo.isEmpty()) {
            return false;
        }

        I技能 skill = skillInfo.get();
        // 排除已开启的技能
        if (槽位技能是否开启(player, slotIndex)) {
            return false;
        }
        // 排除不支持充能的技能
        if (!skill.支持蓄力()) {
            return false;
        }

        // A duration of 0 or less is refused, since the progress methods treat a non-positive
        // total as not charging.
        int duration = skill.获取实际蓄力时间(player);
        if (duration <= 0) {
            return false;
        }

        startCharge(slotIndex, duration, skill.蓄满自动释放());
        return true;
    }

    private static void startCharge(int slotIndex, int durationTicks, boolean autoRelease) {
        chargeSlotIndex = slotIndex;
        chargeTotalTicks = durationTicks;
        // Wall-clock time rather than game ticks, so progress keeps advancing even when ticks
        // stall.
        chargeStartTime = System.currentTimeMillis();
        autoReleaseOnFull = autoRelease;
        // 清除残留渐隐状态
        fadeSlotIndex = -1;
    }

    /**
     * 结束当前充能；若已充满则启动渐隐，约 150ms。
     */
    public static void 结束蓄力() {
        if (chargeSlotIndex >= 0) {
            // 充能完成，启动渐隐
            if (computeCurrentProgress() >= 1.0f) {
                fadeSlotIndex = chargeSlotIndex;
                fadeStartTime = System.currentTimeMillis();
            }
        }
        chargeSlotIndex = -1;
        chargeTotalTicks = 0;
        chargeStartTime = 0L;
        autoReleaseOnFull = true;
    }

    /** 计算充能进度（不含渐隐缓存） */
    private static float computeCurrentProgress() {
        if (chargeSlotIndex < 0 || chargeTotalTicks <= 0) return 0f;
        long elapsed = System.currentTimeMillis() - chargeStartTime;
        // Every 50 ms counts as one tick: with a 20-tick charge, 500 ms gives 10 ticks and
        // progress 0.5, and the result is capped at 1.0.
        float elapsedTicks = elapsed / 50.0f;
        return Math.min(1.0f, elapsedTicks / chargeTotalTicks);
    }

    /**
     * 结束指定槽位的充能（仅在槽位匹配时清除）
     *
     * @param slotIndex 要结束的槽位索引
     */
    public static void 结束槽位蓄力(int slotIndex) {
        if (chargeSlotIndex == slotIndex) {
            结束蓄力();
        }
    }

    /**
     * 清空所有状态。
     */
    public static void 清除所有状态() {
        chargeSlotIndex = -1;
        chargeTotalTicks = 0;
        chargeStartTime = 0L;
        autoReleaseOnFull = true;
        fadeSlotIndex = -1;
        fadeStartTime = 0L;
    }

    // ========== 状态查询 ==========

    /**
     * 返回当前正在充能或渐隐的槽位索引，-1 表示无
     * <p>
     * 包含渐隐状态：充能完成后约150ms内仍返回该槽位。
     */
    public static int 获取蓄力槽位() {
        // 先刷新进度（满蓄自动释放时会结束充能并启动渐隐）
        获取蓄力进度();
        // 优先返回正在充能的槽位
        if (chargeSlotIndex >= 0) return chargeSlotIndex;
        // 渐隐中也返回槽位
        if (fadeSlotIndex >= 0) {
            // The fade slot is cleared here, on the first query after 150 ms have passed.
            long elapsed = System.currentTimeMillis() - fadeStartTime;
            if (elapsed < FADE_DURATION_MS) return fadeSlotIndex;
            // 渐隐结束，清除
            fadeSlotIndex = -1;
        }
        return -1;
    }

    /**
     * 充能进度 0.0-1.0。
     * 充能结束被渐隐时返回 1.0。
     */
    public static float 获取蓄力进度() {
        if (chargeSlotIndex >= 0 && chargeTotalTicks > 0) {
            long elapsed = System.currentTimeMillis() - chargeStartTime;
            float elapsedTicks = elapsed / 50.0f;
            float progress = elapsedTicks / chargeTotalTicks;
            // With auto-release, the first query that sees a full charge ends it, which also
            // starts the fade; without auto-release the charge stays at 1.0 until 结束蓄力 is called.
            if (progress >= 1.0f) {
                if (autoReleaseOnFull) {
                    // 满蓄自动释放：结束充能并启动渐隐
                    结束蓄力();
                    return 1.0f;
                }
                // 手动释放：保持满蓄状态
                return 1.0f;
            }
            return progress;
        }
        // 渐隐中返回 1.0
        if (fadeSlotIndex >= 0) {
            long elapsed = System.currentTimeMillis() - fadeStartTime;
            // This branch does not clear the fade slot; only 获取蓄力槽位 does.
            if (elapsed < FADE_DURATION_MS) return 1.0f;
        }
        return 0.0f;
    }

    /** 是否正在充能 */
    public static boolean 是否正在蓄力() {
        return chargeSlotIndex >= 0;
    }

    /** 检查指定槽位的技能是否已启用（通过技能ID） */
    public static boolean 槽位技能是否开启(Player player, int slotIndex) {
        Optional<I技能> skillInfo = getSlotSkillInfo(player, slotIndex);
        if (skillInfo.isEmpty()) return false;
        I技能 skill = skillInfo.get();
        if (!skill.支持开关状态()) return false;
        // A skill without on/off support always counts as not enabled, so this check never blocks
        // it from charging again.
        return 客户端技能开启缓存.是否开启(player.m_20148_(), skill.获取ID());
    }

    /** 获取指定槽位的技能ID，无技能返回empty */
    public static Optional<ResourceLocation> 获取槽位技能ID(Player player, int slotIndex) {
        return 能力工具.获取技能能力(player)
                .flatMap(cap -> {
                    技能预设 preset = cap.获取当前预设();
                    // An index at or past the preset's slot count yields empty.
                    if (slotIndex < preset.获取槽位数量()) {
                        技能槽位数据 slotData = preset.获取槽位(slotIndex);
                        if (slotData != null && !slotData.是否为空()) {
                            return Optional.ofNullable(slotData.获取技能ID());
                        }
                    }
                    return Optional.empty();
                });
    }

    /** 获取指定槽位的技能信息（包含充能能力），无技能或无法创建返回empty */
    private static Optional<I技能> getSlotSkillInfo(Player player, int slotIndex) {
        return 能力工具.获取技能能力(player)
                .flatMap(cap -> {
                    技能预设 preset = cap.获取当前预设();
                    if (slotIndex < preset.获取槽位数量()) {
                        技能槽位数据 slotData = preset.获取槽位(slotIndex);
                        if (slotData != null && !slotData.是否为空()) {
                            // Each call asks the registry for a skill from the slot's ID, so
                            // 尝试开始蓄力 and 槽位技能是否开启 each do this lookup on their own.
                            return 技能注册表.创建实例(slotData.获取技能ID());
                        }
                    }
                    return Optional.empty();
                });
    }
}
