/*
 * Defines the calamity tuning spec as three nested sections, range, fragility and
 * dynamicMultiplier, all under calamity. The static initializer creates every value with its
 * translation key, comment, default and bounds, then builds SPEC from the same builder, so all
 * fields are assigned and all sections closed before build. The static getters return each live
 * value, with the fragility cap narrowed from double to float. The fill times and the dynamic
 * multipliers each come as far, mid and near control points along a closeness scale whose length
 * is the maximum distance.
 */
package com.v2t.puellamagi.core.config;

import com.v2t.puellamagi.api.calamity.u6613u635fu653eu5927u8303u56f4;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 灾厄可调配置：范围、易损与动态倍率。
 *
 * <h3>结构</h3>
 * <pre>
 * calamity.range:             maxEffectiveDistance / halfwayThreat
 * calamity.fragility:         maxMultiplier / amplifyScope / fillSecondsFar / fillSecondsMid / fillSecondsNear / decaySeconds
 * calamity.dynamicMultiplier: min / mid / max
 * </pre>
 */
public class u707eu5384u914du7f6e {

    public static final ForgeConfigSpec SPEC;

    // ───────────────── 灾厄范围 ─────────────────
    /** 最大生效距离（方块）。被标记者距锚点超出此值则灾厄不发作。 */
    public static final ForgeConfigSpec.IntValue 最大生效距离;
    /**
     * 【半程威胁度】走到半程（贴近度 0.5）时威胁是满状态的百分之几。
     * 调高（如 50）：中远距离也算危险，高压区铺得广；调低（如 10）：只有贴脸才算狠。默认 25。
     */
    public static final ForgeConfigSpec.IntValue 半程威胁度;

    // ───────────────── 易损 ─────────────────
    /** 【易损倍率上限】易损 = 目标累积的「脆弱」状态，放大其受到的伤害；本项 = 最脆时的放大倍数。1.0 = 关闭易损。默认 3.0。 */
    public static final ForgeConfigSpec.DoubleValue 易损上限;
    /**
     * 【易损放大范围】<b>谁打这个变脆的目标，伤害才会被放大</b>。
     * 仅使用者来源 = 只有使用者及其宠物/召唤物放大；所有伤害 = 任何来源都放大。
     */
    public static final ForgeConfigSpec.EnumValue<u6613u635fu653eu5927u8303u56f4> 易损放大范围配置;
    // ─── 易损三档曲线·累积速度（两端 + 中点）───
    /** 【易损叠满秒数·远端】在最远生效边缘（贴近度≈0）时——<b>从不脆叠到上限要几秒</b>。越大涨得越慢。 */
    public static final ForgeConfigSpec.IntValue 易损叠满秒数_远;
    /** 【易损叠满秒数·中点】走到一半路程（贴近度0.5）时——三档曲线中间控制点。 */
    public static final ForgeConfigSpec.IntValue 易损叠满秒数_中;
    /** 【易损叠满秒数·近端】贴脸（贴近度1）时——<b>从不脆叠到上限要几秒</b>。越小涨得越快。 */
    public static final ForgeConfigSpec.IntValue 易损叠满秒数_近;
    // ───────────────── 易损 · 退完 ─────────────────
    /**
     * 【易损退完秒数】目标脱离灾厄（无标记或离开范围）后，易损从满值退回 1.0 要多少秒。
     * 与距离无关，且不是立即归零，而是缓慢消退。
     */
    public static final ForgeConfigSpec.IntValue 易损退完秒数;

    // ─── 动态倍率三档曲线（两端 + 中点）───
    /** 【动态倍率下限】动态倍率·远端（最远生效边缘，贴近度0）——远处不额外放大伤害。 */
    public static final ForgeConfigSpec.DoubleValue 动态倍率下限;
    /** 【动态倍率中点】动态倍率·中点（走到一半路程，贴近度0.5）——三点曲线中间控制点。 */
    public static final ForgeConfigSpec.DoubleValue 动态倍率中点;
    /** 【动态倍率上限】动态倍率·近端（贴脸，贴近度1）——贴脸时灾厄伤害放大多少。 */
    public static final ForgeConfigSpec.DoubleValue 动态倍率上限;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // The outer calamity section stays open across all three inner sections, and each inner
        // push is paired with its own pop.
        builder.push("calamity");

        builder.push("range");
        // The lower bound of 1 keeps this distance from being zero; the comments use it as the
        // closeness scale, where distance 0 gives closeness 1 and this value gives 0. The default
        // is 128 and the cap is 512.
        最大生效距离 = builder.translation("config.puellamagi.calamity.range.maxEffectiveDistance")
                .comment("灾厄最大生效距离（方块）。被标记者距锚点超出此值则灾厄不发作。",
                        "这是【贴近度】的标尺：距离=0时贴近度=1（贴脸），距离=本值时贴近度=0（最远边缘）。",
                        "越大则压迫范围越广（温水煮青蛙），越小则敌人越容易瞬间贴近导致能力偏弱。")
                .defineInRange("maxEffectiveDistance", 128, 1, 512);
        // This is a percent at closeness 0.5; the ends are fixed at 100 and 0, so only this middle
        // point is tunable, from 0 to 100 with default 25. Per its text it feeds only attack
        // frequency and calamity choice, not damage or fragility.
        半程威胁度 = builder.translation("config.puellamagi.calamity.range.halfwayThreat")
                .comment("半程威胁度（百分比）。【强度】= 威胁等级，贴脸恒为100%、最远边缘恒为0%，",
                        "本项定义走到【一半路程】（贴近度0.5）时威胁是满状态的百分之几（只能调这个中间点）。",
                        "强度决定灾厄【发作频率】与【抽到哪种灾厄】，仅影响这两者，不影响伤害/易损。",
                        "调高(如50)：中远距离也算危险，高压区铺得广；调低(如10)：只有贴脸才算狠。",
                        "默认25约等于原平方衰减手感。")
                .defineInRange("halfwayThreat", 25, 0, 100);
        builder.pop();

        builder.push("fragility");
        // The lower bound of 1.0 equals the off state, so the cap can never shrink damage; the
        // default 3.0 means triple damage when fully fragile, and the cap goes up to 100.
        易损上限 = builder.translation("config.puellamagi.calamity.fragility.maxMultiplier")
                .comment("【易损倍率上限】易损 = 被灾厄缠住的目标【随时间累积】的'脆弱'状态，会让它受到的伤害变高。",
                        "本项是脆弱的最高倍率：例如 3.0 = 最脆时受到的伤害变成 3 倍。1.0 = 关闭易损（不放大）。",
                        "下面三个【叠满秒数】= 从不脆(1.0)一路攒到本上限，需要多少秒。")
                .defineInRange("maxMultiplier", 3.0, 1.0, 100.0);
        // Enum values are stored by constant name, which is why the comment asks for the Chinese
        // text from Allowed Values; the default is 仅使用者来源.
        易损放大范围配置 = builder.translation("config.puellamagi.calamity.fragility.amplifyScope")
                .comment("【谁打这个变脆的目标，伤害才会被放大】二选一，填下面 Allowed Values 里的中文：",
                        "",
                        "  仅使用者来源 = 只有【标记过它的灾厄使用者本人，以及他的宠物/召唤物】打它，才会更疼。",
                        "              路人、野怪、以及它自己摔落/着火/饥饿等，都【不会】更疼。",
                        "              （注：使用者就算取消了标记，只要这身'脆弱'还没退完，打它仍然更疼。）",
                        "",
                        "  所有伤害   = 任何东西打它都更疼，连它自己摔一跤、被火烧都更疼。（最混乱、最宿命）",
                        "",
                        "推荐【仅使用者来源】：效果聚焦在'被这个灾厄使用者盯上'这件事本身，不波及无关来源。")
                .defineEnum("amplifyScope", u6613u635fu653eu5927u8303u56f4.仅使用者来源);
        // The three fill times are each bounded to 1–3600 seconds on their own, with defaults 200,
        // 75 and 5 from far to near; the builder does not order them against each other.
        易损叠满秒数_远 = builder.translation("config.puellamagi.calamity.fragility.fillSecondsFar")
                .comment("易损叠满秒数·远端（在最远生效边缘，贴近度≈0时）。",
                        "数值越大涨得越慢。这是三档里最慢的一档。")
                .defineInRange("fillSecondsFar", 200, 1, 3600);
        易损叠满秒数_中 = builder.translation("config.puellamagi.calamity.fragility.fillSecondsMid")
                .comment("易损叠满秒数·中点（走到一半路程，贴近度0.5时）。",
                        "三档曲线的中间控制点，调它可改变中距离的累积快慢。")
                .defineInRange("fillSecondsMid", 75, 1, 3600);
        易损叠满秒数_近 = builder.translation("config.puellamagi.calamity.fragility.fillSecondsNear")
                .comment("易损叠满秒数·近端（贴脸，贴近度1时）。",
                        "数值越小涨得越快。这是三档里最快的一档。",
                        "注意：从远走到近全程贴近度一直在涨、易损不清零，所以真贴脸时实际远快于本值。")
                .defineInRange("fillSecondsNear", 5, 1, 3600);
        // Decay is one fixed rate that does not depend on closeness. It is 1–3600 seconds, default
        // 100, and is the time taken to fall from the cap back to 1.0.
        易损退完秒数 = builder.translation("config.puellamagi.calamity.fragility.decaySeconds")
                .comment("易损退完秒数。目标脱离灾厄（无标记或离开范围）后，易损从满值退回最低1.0要多少秒。",
                        "不是立即归零，而是缓慢消退。与距离无关，是固定的一档退速。")
                .defineInRange("decaySeconds", 100, 1, 3600);
        builder.pop();

        builder.push("dynamicMultiplier");
        // Each multiplier point is bounded to 0–100, with defaults 1.0, 1.5 and 3.0 from far to
        // near. With equal other factors, the added term in the comment's formula is therefore
        // three times larger at closeness 1 than at closeness 0.
        动态倍率下限 = builder.translation("config.puellamagi.calamity.dynamicMultiplier.min")
                .comment("动态倍率·远端（在最远生效边缘，贴近度0时）。",
                        "完整公式：最终伤害 = 基础伤害 + 动态倍率 × 技能倍率 × 玩家攻击力 × 易损倍率。",
                        "1.0 表示远处不额外放大伤害。")
                .defineInRange("min", 1.0, 0.0, 100.0);
        动态倍率中点 = builder.translation("config.puellamagi.calamity.dynamicMultiplier.mid")
                .comment("动态倍率·中点（走到一半路程，贴近度0.5时）。",
                        "三点曲线的中间控制点，调它可改变中距离的伤害放大程度。")
                .defineInRange("mid", 1.5, 0.0, 100.0);
        动态倍率上限 = builder.translation("config.puellamagi.calamity.dynamicMultiplier.max")
                .comment("动态倍率·近端（贴脸，贴近度1时）。",
                        "越大则越近时灾厄伤害放大越狠，形成瞬间致命感。")
                .defineInRange("max", 3.0, 0.0, 100.0);
        builder.pop();

        // Closes the outer calamity section opened at the start, after which SPEC is built from
        // everything defined above.
        builder.pop();
        SPEC = builder.build();
    }

    /** 读最大生效距离（方块）。 */
    public static int 获取最大生效距离() { return 最大生效距离.get(); }
    /** 读半程威胁度（百分比）。 */
    public static int 获取半程威胁度() { return 半程威胁度.get(); }
    /** 读易损倍率上限（脆弱最高放大倍数）。 */
    public static float 获取易损上限() { return 易损上限.get().floatValue(); }
    /** 读易损放大范围（攻击来源过滤）。 */
    public static u6613u635fu653eu5927u8303u56f4 获取易损放大范围() { return 易损放大范围配置.get(); }
    /** 读易损叠满秒数·远端。 */
    public static int 获取易损叠满秒数_远() { return 易损叠满秒数_远.get(); }
    /** 读易损叠满秒数·中点。 */
    public static int 获取易损叠满秒数_中() { return 易损叠满秒数_中.get(); }
    /** 读易损叠满秒数·近端。 */
    public static int 获取易损叠满秒数_近() { return 易损叠满秒数_近.get(); }
    /** 读易损退完秒数（脆弱缓慢消退时长，与距离无关）。 */
    public static int 获取易损退完秒数() { return 易损退完秒数.get(); }

    /** 读动态倍率·远端（远处不额外放大伤害）。 */
    public static double 获取动态倍率下限() { return 动态倍率下限.get(); }
    /** 读动态倍率·中点（三点曲线中控制点）。 */
    public static double 获取动态倍率中点() { return 动态倍率中点.get(); }
    /** 读动态倍率·近端（贴脸时灾厄伤害放大程度）。 */
    public static double 获取动态倍率上限() { return 动态倍率上限.get(); }

}
