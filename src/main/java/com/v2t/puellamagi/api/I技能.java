package com.v2t.puellamagi.api;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * 技能接口
 */
public interface I技能 {

    /**
     * 技能ID
     * @return 技能唯一标识
     */
    ResourceLocation 获取ID();

    /**
     * 获取显示名称
     * @return 技能名称
     */
    Component 获取名称();

    /**
     * 获取描述
     * @return 技能描述，默认为空
     */
    default Component 获取描述() {
        return Component.m_237119_();
    }

    /**
     * 图标路径
     * @return 图标资源路径
     */
    ResourceLocation 获取图标();

    /**
     * 按键类型
     * @return 当前技能的按键使用方式
     */
    按键类型 获取按键类型();

    /**
     * 冷却时间（tick）
     * @return 冷却时间，单位为游戏刻
     */
    int 获取冷却时间();

    /**
     * 是否在回放重演中跳过实际技能执行
     * @return true 表示回放时跳过执行
     */
    default boolean 回放重演时跳过执行() {
        return false;
    }

    /**
     * 是否响应按键按下事件
     * 被动技能返回 false
     */
    default boolean 响应按键按下() {
        // Only passive skills ignore key presses; every other key type, including charge and
        // channel, responds.
        return 获取按键类型() != 按键类型.被动;
    }

    /**
     * 是否需要按键追踪（按下/松开/按住tick回调）
     * 蓄力、蓄力切换、引导类型需要
     */
    default boolean 需要按键追踪() {
        // Only hold-driven types need press, release and per-tick hold callbacks. Plain toggle
        // does not, since one press flips it.
        return switch (获取按键类型()) {
            case 蓄力, 引导, 蓄力切换 -> true;
            default -> false;
        };
    }

    /**
     * 是否支持开关状态
     * 切换、蓄力切换类型支持
     */
    default boolean 支持开关状态() {
        return switch (获取按键类型()) {
            case 切换, 蓄力切换 -> true;
            default -> false;
        };
    }

    /**
     * 是否支持蓄力机制
     * 蓄力、蓄力切换类型支持
     */
    default boolean 支持蓄力() {
        return switch (获取按键类型()) {
            case 蓄力, 蓄力切换 -> true;
            default -> false;
        };
    }

    /**
     * 是否支持充能机制
     * 充能类型支持
     */
    default boolean 支持充能() {
        return 获取按键类型() == 按键类型.充能;
    }


    /**
     * 是否需要开启tick回调
     * 默认 支持开关状态()，子类可覆写独立控制
     */
    default boolean 需要开启tick() {
        // This default follows toggle support. Overriding 支持开关状态 also changes this and 支持修饰键
        // unless they are overridden on their own.
        return 支持开关状态();
    }

    /**
     * 是否支持修饰键模式
     * 默认 支持开关状态()，子类可覆写独立控制
     */
    default boolean 支持修饰键() {
        return 支持开关状态();
    }


    // ===== 激活判定 =====

    /**
     * 是否可以激活
     * @param player 激活的玩家
     * @return 是否可以激活
     */
    boolean 可以使用(Player player);

    // ===== 生命周期 =====

    /**
     * 激活后的效果
     * @param player 激活的玩家
     * @param level  所在世界
     */
    void 执行(Player player, Level level);

    /**
     * 按键按下时回调
     * @param player 按下按键的玩家
     * @param level  当前世界
     */
    default void 按下时(Player player, Level level) {}

    /**
     * 松开按键时回调
     * @param player     松开按键的玩家
     * @param level      当前世界
     * @param holdTicks  按住的tick数
     */
    default void 松开时(Player player, Level level, int holdTicks) {}

    /**
     * 持续按住时每 tick 回调
     * @param player     持续按住的玩家
     * @param level      当前世界
     * @param holdTicks  已按住的tick数
     */
    default void 按住tick(Player player, Level level, int holdTicks) {}

    /**
     * 修饰键按下时回调
     * @param player 按下修饰键的玩家
     * @param level  当前世界
     */
    default void 修饰键按下时(Player player, Level level) {}

    /**
     * 是否已开启
     * @param player 检查的玩家
     * @return 是否已开启
     */
    default boolean 是否开启(Player player) { return false; }

    /**
     * 开启时回调
     * @param player 开启技能的玩家
     * @param level  当前世界
     */
    default void 开启时(Player player, Level level) {}

    /**
     * 关闭时回调
     * @param player 关闭技能的玩家
     * @param level  当前世界
     */
    default void 关闭时(Player player, Level level) {}

    /**
     * 开启状态下的每 tick 效果
     * @param player 已开启的玩家
     * @param level  所在世界
     */
    default void 开启tick(Player player, Level level) {}

    // ===== 蓄力机制 =====

    /**
     * 最大蓄力时间（tick）
     * @return 最大蓄力时间，单位为游戏刻
     */
    default int 获取最大蓄力时间() {
        // Also the denominator for 计算蓄力倍率 and 计算蓄力消耗, so changing it rescales both.
        return 40; // 2秒
    }

    /**
     * 实际蓄力时间（tick），技能可基于玩家动态调整
     * 默认返回 获取最大蓄力时间()
     * @param player 蓄力中的玩家
     * @return 实际蓄力时间
     */
    default int 获取实际蓄力时间(Player player) {
        // The multiplier and cost formulas read 获取最大蓄力时间, not this value, so overriding this alone
        // does not change their scale.
        return 获取最大蓄力时间();
    }

    /**
     * 最小蓄力时间（tick）
     * @return 最小蓄力时间，单位为游戏刻
     */
    default int 获取最小蓄力时间() {
        return 0;
    }

    /**
     * 计算蓄力倍率
     * @param holdTicks 实际蓄力时间（tick）
     * @return 倍率，1.0=基础，2.0=满蓄力2倍
     */
    default float 计算蓄力倍率(int holdTicks) {
        int maxCharge = 获取最大蓄力时间();
        // A non-positive max turns scaling off and always gives the base 1.0.
        if (maxCharge <= 0) return 1.0f;
        // Rises linearly from 1.0 to 2.0, and holding past max is clamped. With max 40: 10 ticks
        // gives 1.25, 60 ticks gives 2.0. A negative holdTicks is not clamped and gives less than
        // 1.0.
        return 1.0f + (float) Math.min(holdTicks, maxCharge) / maxCharge;
    }

    /**
     * 蓄满时是否自动释放。
     * 返回 false 表示蓄满后继续按住，直至松手才释放。
     */
    default boolean 蓄满自动释放() {
        return true;
    }

    /** 蓄力被取消时回调 */
    default void 蓄力取消时(Player player, Level level) {}

    /** 蓄力完成激活时回调 */
    default void 蓄力完成激活时(Player player, Level level) {}

    // ===== 保护期 =====

    /**
     * 是否处于保护期
     * @param player 检查的玩家
     * @return 是否在保护期内
     */
    default boolean 是否保护期中(Player player) { return false; }

    /**
     * 进入保护期
     * @param player 进入保护期的玩家
     */
    default void 进入保护期(Player player) {}

    /**
     * 退出保护期
     * @param player 退出保护期的玩家
     */
    default void 退出保护期(Player player) {}

    /**
     * 获取蓄力语音列表
     * 返回 null 表示不播放语音
     */
    @Nullable
    default ResourceLocation[] 获取蓄力语音列表() {
        return null;
    }

    /**
     * 获取语音保护冷却（毫秒）
     * 默认 500ms
     */
    default long 获取语音保护冷却() {
        return 500L;
    }

    // ===== 引导机制 =====

    /**
     * 最大引导时间（tick），-1=无限
     * @return 最大引导时间，-1 表示无限持续
     */
    default int 获取最大引导时间() {
        return -1;
    }

    /**
     * 引导中被打断时回调
     * @param player       被打断的玩家
     * @param level        当前世界
     */
    default void 引导打断时(Player player, Level level) {}

    // ===== 消耗时机 =====

    /**
     * 消耗时机
     * @return 消耗时机枚举
     */
    default 消耗时机 获取消耗时机() {
        return 消耗时机.释放时;
    }

    /**
     * 激活消耗
     * @return 激活消耗值
     */
    default float 获取激活消耗() {
        return 0f;
    }

    /**
     * 持续消耗
     * @return 持续消耗值
     */
    default float 获取持续消耗() {
        return 0f;
    }

    /**
     * 计算蓄力消耗，按蓄力比例折算激活消耗
     * @param holdTicks 实际蓄力时间（tick）
     * @return 实际消耗值
     */
    default float 计算蓄力消耗(int holdTicks) {
        int maxCharge = 获取最大蓄力时间();
        // A non-positive max charges the full activation cost whatever the hold.
        if (maxCharge <= 0) return 获取激活消耗();
        // The ratio is capped at 1 but not floored at 0. With cost 10 and max 40, a 20-tick hold
        // costs 5, and an 80-tick hold costs 10.
        float ratio = Math.min(1.0f, (float) holdTicks / maxCharge);
        return 获取激活消耗() * ratio;
    }

    /**
     * 检查污浊度是否足够
     * 默认始终返回 true
     */
    default boolean 污浊度足够(Player player) {
        return true;
    }

    // ===== 充能机制 =====

    /**
     * 最大充能层数
     * @return 最大充能层数
     */
    default int 获取最大充能层数() {
        return 3;
    }

    /**
     * 当前充能层数
     * @param player 检查的玩家
     * @return 当前充能层数
     */
    default int 获取当前充能层数(Player player) {
        return 0;
    }

    /**
     * 充能恢复间隔（tick）
     * @return 充能恢复间隔，单位为游戏刻
     */
    default int 获取充能恢复时间() {
        return 100; // 5秒
    }

    /**
     * 消耗一层充能
     * @param player 消耗充能的玩家
     * @return 是否成功消耗
     */
    default boolean 消耗充能(Player player) {
        // Returns false unless overridden, so a charge-type skill without its own override can
        // never spend a charge.
        return false;
    }

    // ===== 被动机制 =====

    /**
     * 检查被动触发条件
     * @param player 检查的玩家
     * @return 是否满足触发条件
     */
    default boolean 检查被动触发条件(Player player) {
        return false;
    }

    /**
     * 被动触发效果
     * @param player 触发被动的玩家
     * @param level  所在世界
     */
    default void 被动触发时(Player player, Level level) {}

    /**
     * 被动持续每tick效果（默认空）
     * @param player 玩家
     * @param level  所在世界
     */
    default void 被动tick(Player player, Level level) {}

    // ===== 召唤机制 =====

    /**
     * 召唤消耗模式
     * @return 召唤消耗模式（一次性/持续）
     */
    default 召唤消耗模式 获取召唤消耗模式() {
        return 召唤消耗模式.一次性;
    }

    /**
     * 最大召唤数量
     * @return 最大同时存在的召唤物数量
     */
    default int 获取最大召唤数量() {
        return 1;
    }

    /**
     * 召唤物持续时间（tick），-1=无限
     * @return 召唤物持续时间，-1 表示无限持续
     */
    default int 获取召唤持续时间() {
        return -1;
    }

    // ===== 连击机制 =====

    /**
     * 连击段数
     * @return 完整连击的段数
     */
    default int 获取连击段数() {
        return 3;
    }

    /**
     * 连击窗口时间（tick）
     * @return 连击窗口时间，单位为游戏刻
     */
    default int 获取连击窗口时间() {
        return 20; // 1秒
    }

    /**
     * 执行连击的某一段
     * @param player   激活技能的玩家
     * @param level    所在世界
     * @param hitIndex 当前段数
     */
    default void 执行连击(Player player, Level level, int hitIndex) {}

    // ===== 多键组合机制 =====

    /**
     * 所需按键序列
     * @return 按键序列，按顺序排列
     */
    default String[] 获取按键组合() {
        return new String[0];
    }

    /**
     * 组合按键时间窗口（tick）
     * @return 组合按键时间窗口，单位为游戏刻
     */
    default int 获取组合窗口时间() {
        return 40; // 2秒
    }

    /**
     * 检查组合按键是否匹配
     * 输入序列的末尾与目标组合逐一相同即为匹配
     * @param inputKeys 实际输入的按键序列
     * @return 是否匹配
     */
    default boolean 检查组合匹配(String[] inputKeys) {
        String[] combo = 获取按键组合();
        // Matches on the suffix only, and earlier keys are ignored: input [A,B,C] matches combo
        // [B,C]. An empty combo matches any input, including an empty one.
        if (inputKeys.length < combo.length) return false;
        int offset = inputKeys.length - combo.length;
        for (int i = 0; i < combo.length; i++) {
            // Compared with combo[i].equals, so a null entry in the combo throws. A null entry in
            // the input simply fails to match.
            if (!combo[i].equals(inputKeys[offset + i])) return false;
        }
        return true;
    }

    // ===== 瞄准机制 =====

    /**
     * 是否处于瞄准模式
     * @param player 检查的玩家
     * @return 是否处于瞄准模式
     */
    default boolean 是否瞄准中(Player player) { return false; }

    /**
     * 进入瞄准模式
     * @param player 进入瞄准的玩家
     */
    default void 进入瞄准模式(Player player) {}

    /**
     * 退出瞄准模式
     * @param player 退出瞄准的玩家
     */
    default void 退出瞄准模式(Player player) {}

    /**
     * 瞄准模式下每 tick 回调
     * @param player 瞄准中的玩家
     * @param level  所在世界
     */
    default void 瞄准tick(Player player, Level level) {}

    /**
     * 确认瞄准
     * @param player      确认瞄准的玩家
     * @param level       所在世界
     * @param targetPoint 瞄准目标点，可为 null
     */
    default void 确认瞄准(Player player, Level level, @Nullable Vec3 targetPoint) {}

    /**
     * 最大瞄准距离（格）
     * @return 最大瞄准距离，单位为格
     */
    default double 获取最大瞄准距离() { return 32.0; }

    /**
     * 是否瞄准实体模式（true=瞄准实体, false=瞄准位置）
     * @return 是否为实体瞄准模式
     */
    default boolean 是否瞄准实体() { return false; }

    // ===== 内部枚举 =====

    /** 按键使用方式 */
    enum 按键类型 {
        /** 瞬发 */
        瞬发,
        /** 引导 */
        引导,
        /** 蓄力 */
        蓄力,
        /** 按键切换 */
        切换,
        /** 蓄力+切换 */
        蓄力切换,
        /** 召唤/投送 */
        召唤,
        /** 连击/多段 */
        连击,
        /** 充能 */
        充能,
        /** 被动技能 */
        被动,
        /** 组合键 */
        组合,
        /** 瞄准 */
        瞄准
    }

    /** 消耗时机 */
    enum 消耗时机 {
        /** 无需消耗 */
        无,
        /** 技能释放时 */
        释放时,
        /** 持续每秒 */
        持续_每秒,
        /** 持续每tick */
        持续_每tick,
        /** 蓄力完成时 */
        蓄力完成时,
        /** 按蓄力比例 */
        按蓄力比例,
        /** 每段连击时 */
        每段连击
    }

    /** 召唤消耗模式 */
    enum 召唤消耗模式 {
        /** 一次性消耗 */
        一次性,
        /** 持续消耗 */
        持续消耗
    }
}
