/*
 * Defines the lightning calamity's six settings as a Forge config spec under a lightning section
 * with behavior, trigger and damage groups, all defined in the static initializer before SPEC is
 * assigned. The static getters read each value's current setting, and the three double-valued keys
 * are returned as float.
 */
package com.v2t.puellamagi.core.config.calamity;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 【配置 · 落雷】 —— 「落雷」灾厄的全部可调数值。
 *
 * <p>【在改什么】<br>
 * 落雷是「目标头顶召唤一道闪电」。所以它管的是「劈多疼、烧多长、要不要露天才劈」这种事。
 *
 * <p>【怎么改这些旋钮】<br>
 *   - <b>引燃秒数</b>：被劈中的目标会被点着几秒。闪电本身用纯表演模式不自带引燃，<br>
 *     所以引燃由本配置单列。默认 3 秒。设 0 可只劈不烧。<br>
 *   - <b>需要露天</b>（requireSky）：true = 目标能看见天空时本灾厄才参与抽取；<br>
 *     false = 任意位置都可能落雷。<br>
 *   - <b>最低触发强度</b>：当前强度低于此值时本灾厄不参与抽取——离得远就不劈。<br>
 *   - <b>启用</b>：总开关，关了就永不参与抽取、永不发作（洗牌袋抽卡下每个灾厄迟早都会轮到，故用开关取代旧的权重数值）。<br>
 *   - <b>基础伤害</b>：落雷本身的固定伤害量级（与攻击力无关的保底部分）。默认 5.0 = 原版闪电对实体的伤害值，保证手感与原版被雷劈一致。<br>
 *     （本灾厄用纯表演闪电屏蔽了原版伤害，改由本项一刀算清，避免原版随机引燃/劈火等副作用）。<br>
 *   - <b>技能倍率</b>：把玩家攻击力换算进伤害的固有系数（落雷本身的强度）。完整公式：
 *     最终伤害 = 基础伤害 + 动态倍率 × 技能倍率 × 玩家攻击力 × 易损倍率。
 *     动态倍率会乘在它上面放大（贴脸时整体最高放大到动态倍率上限倍）。
 */
public class u843du96f7u914du7f6e {

    public static final ForgeConfigSpec SPEC;

    // ── 行为旋钮 ──
    public static final ForgeConfigSpec.IntValue 引燃秒数;
    public static final ForgeConfigSpec.BooleanValue 需要露天;

    // ── 触发门槛 ──
    public static final ForgeConfigSpec.DoubleValue 最低触发强度;
    public static final ForgeConfigSpec.BooleanValue 启用;

    // ── 基础伤害 ──
    public static final ForgeConfigSpec.DoubleValue 基础伤害;
    public static final ForgeConfigSpec.DoubleValue 技能倍率;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Keys land under lightning.behavior, lightning.trigger and lightning.damage. Each push
        // must be closed by its pop before the next group opens, or later keys change path.
        builder.push("lightning");
        builder.push("behavior");
        引燃秒数 = builder
            .translation("config.puellamagi.calamity.lightning.fireSeconds")
            .comment("落雷命中后点燃目标的秒数（闪电本身用纯表演模式不自带引燃，故在此单列）。",
                     "设为 0 则只劈不烧。")
            .defineInRange("fireSeconds", 3, 0, 60);
        需要露天 = builder
            .translation("config.puellamagi.calamity.lightning.requireSky")
            .comment("是否要求目标头顶露天才可落雷（更符合现实、避免室内被雷劈的违和）。",
                     "开启：仅当目标能看见天空时本灾厄才参与抽取；关闭：任意位置都可能落雷。")
            .define("requireSky", true);
        builder.pop();

        builder.push("trigger");
        最低触发强度 = builder
            .translation("config.puellamagi.calamity.lightning.minStrength")
            .comment("最低触发强度（0~1）。当前强度低于此值时本灾厄不参与抽取。",
                     "落雷属中等威胁，门槛默认中等。")
            .defineInRange("minStrength", 0.45, 0.0, 1.0);
        启用 = builder
            .translation("config.puellamagi.calamity.lightning.enabled")
            .comment("是否启用本灾厄。关闭则永不参与抽取、永不发作。",
                     "（洗牌袋抽卡下每个灾厄迟早都会轮到，故用开关取代旧的权重数值）")
            .define("enabled", true);
        builder.pop();

        builder.push("damage");
        基础伤害 = builder
            .translation("config.puellamagi.calamity.lightning.baseDamage")
            .comment("基础伤害：落雷本身的固定伤害量级（与攻击力无关的保底部分）。",
                     "默认 5.0 = 原版闪电对实体的伤害值，保证手感与原版被雷劈一致。",
                     "（本灾厄用纯表演闪电屏蔽了原版伤害，改由本项一刀算清，避免原版随机引燃/劈火等副作用）",
                     "完整公式：最终伤害 = 基础伤害 + 动态倍率 × 技能倍率 × 玩家攻击力 × 易损倍率。")
            .defineInRange("baseDamage", 5.0, 0.0, 1000.0);
        技能倍率 = builder
            .translation("config.puellamagi.calamity.lightning.skillMultiplier")
            .comment("技能倍率：把玩家攻击力换算进伤害的固有系数（落雷本身的强度）。",
                     "动态倍率会乘在它上面放大（贴脸时整体最高放大到动态倍率上限倍）。")
            .defineInRange("skillMultiplier", 1.0, 0.0, 100.0);
        builder.pop();

        builder.pop();
        // Built only after the final pop brings the builder back to the root, so all six keys are
        // in the spec.
        SPEC = builder.build();
    }

    public static int 获取引燃秒数() { return 引燃秒数.get(); }
    public static boolean 是否需要露天() { return 需要露天.get(); }
    /**
     * Narrowed from double to float, so the default 0.45 is read back as the nearest float value.
     */
    public static float 获取最低触发强度() { return 最低触发强度.get().floatValue(); }
    public static boolean 是否启用() { return 启用.get(); }
    /**
     * Stored as a double in the range 0 to 1000 but returned as float, like the skill multiplier
     * getter below.
     */
    public static float 获取基础伤害() { return 基础伤害.get().floatValue(); }
    public static float 获取技能倍率() { return 技能倍率.get().floatValue(); }
}
