/*
 * Defines the falling-anvil calamity's settings as one Forge config spec, built once in the static
 * initializer under a fallingAnvil section split into behavior, trigger and damage groups. Each of
 * the ten keys is held in a static final value object. The static getters read the current setting
 * through that object, and the two double-valued ratios come back narrowed to float. SPEC is
 * assigned last, after every key has been defined.
 */
package com.v2t.puellamagi.core.config.calamity;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 【配置 · 天降铁砧】 —— 「天降铁砧」灾厄的全部可调数值。
 *
 * <p>【在改什么】<br>
 * 是天降铁砧灾厄的「调参面板」。它只负责「数值从哪来」，拆成三组：
 * <ul>
 *   <li><b>生成节奏</b>（铁砧会怎么生成）</li>
 *   <li><b>抽取触发</b>（多大威胁才会被抽中）</li>
 *   <li><b>伤害手感</b>（打中有多疼、怎么叠加）</li>
 * </ul>
 *
 * <p>【怎么改这些旋钮】<br>
 *   - <b>生成高度下限/上限</b>：铁砧在目标头顶上方多高生成。贴近度=0时用「下限」、贴近度=1时用「上限」，其间线性插值——
 *     越贴脸生成越高、掉得越久、砸得越狠。<br>
 *   - <b>下落强度加成</b>：额外叠加的向下初速（强度×此值，方块/tick）。强度=0时不给初速、按原版重力自然下落；
 *     强度越高掉得越快、越难躲。<br>
 *   - <b>绝对下落上限</b>：铁砧下落超过此距离仍未落地就强制消失（物理兜底）。<br>
 *   - <b>破坏方块</b>：铁砧穿墙时是否破坏沿途方块、落地是否炸出碗状坑。默认关——纯穿墙，不破坏任何方块；
 *     开启还需全局总闸 allowBlockDestruction 也开启才生效。<br>
 *   - <b>最低触发强度</b>：当前强度低于此值时本灾厄不参与抽取——离得远就不天降铁砧。<br>
 *   - <b>启用</b>：总开关，关了就永不参与抽取、永不发作（洗牌袋抽卡下每个灾厄迟早都会轮到，故用开关取代旧的权重数值）。<br>
 *   - <b>每格伤害</b>：每有效下落格造成的基础伤害，基础伤害 = min(floor((实际下落格数-1) × 此值), 上限)。
 *     命中瞬间按铁砧真实飞行距离计算。原版铁砧每格 2 点，默认照搬。<br>
 *   - <b>坠落伤害上限</b>：基础伤害的封顶值。无论掉多高，基础伤害不超过此值。
 *     原版坠落物砸击伤害上限 40 点，默认照搬。<br>
 *   - <b>技能倍率</b>：把玩家攻击力换算进伤害的固有系数（魔法附加部分）。完整公式：
 *     最终伤害 = 坠落基础伤害(动态) + 动态倍率 × 技能倍率 × 玩家攻击力 × 易损倍率。
 *     动态倍率会乘在它上面放大（贴脸时整体最高放大到动态倍率上限倍）。
 */
public class u5929u964du94c1u7827u914du7f6e {

    /**
     * The finished spec from builder.build(); it is set once, only after every value field below
     * has been assigned in the static block.
     */
    public static final ForgeConfigSpec SPEC;

    // ── 生成节奏 ──
    public static final ForgeConfigSpec.IntValue 生成高度下限;   // 贴近度=0（最远生效处）对应的目标头顶上方生成格数
    /**
     * With the defaults 6 and 20, the javadoc's interpolation gives 6 + 0.5 × 14 = 13 blocks above
     * the head at proximity 0.5. Each bound is range-checked on its own (1 to 256), so keeping max
     * at or above min rests on whoever edits the file.
     */
    public static final ForgeConfigSpec.IntValue 生成高度上限;   // 贴近度=1（贴脸）对应的生成格数
    /**
     * Scaled by strength: at strength 0.5 and the default 2.0, the extra downward start speed is
     * 1.0 block per tick.
     */
    public static final ForgeConfigSpec.DoubleValue 下落强度加成;
    public static final ForgeConfigSpec.IntValue 绝对下落上限;
    public static final ForgeConfigSpec.BooleanValue 破坏方块;

    // ── 抽取触发 ──
    public static final ForgeConfigSpec.DoubleValue 最低触发强度;
    public static final ForgeConfigSpec.BooleanValue 启用;

    // ── 伤害手感 ──
    public static final ForgeConfigSpec.DoubleValue 每格伤害;     // 距离伤害系数：基础伤害 = min(floor((实际下落格数-1)×此值), 下方上限)
    /**
     * Traced through the per-block formula with the default 2.0: an 11-block fall gives floor(10 ×
     * 2.0) = 20, and a 30-block fall gives 58, which this cap cuts to 40.
     */
    public static final ForgeConfigSpec.DoubleValue 坠落伤害上限; // 距离伤害封顶：原版 40
    public static final ForgeConfigSpec.DoubleValue 技能倍率;     // 攻击力换算进伤害的固有系数（魔法附加部分）

    static {
        // One builder collects every key, and push/pop nest them by path, so spawnHeightMin is
        // stored as fallingAnvil.behavior.spawnHeightMin.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("fallingAnvil");
        builder.push("behavior");
        生成高度下限 = builder
            .translation("config.puellamagi.calamity.fallingAnvil.spawnHeightMin")
            .comment(
                "生成高度下限：贴近度=0（最远生效处）时，铁砧在目标头顶上方多少格生成。",
                "生成越低越突然、下落越短伤害越低。")
            .defineInRange("spawnHeightMin", 6, 1, 256);
        生成高度上限 = builder
            .translation("config.puellamagi.calamity.fallingAnvil.spawnHeightMax")
            .comment(
                "生成高度上限：贴近度=1（贴脸）时，铁砧在目标头顶上方多少格生成。",
                "实际生成高度按贴近度在[下限,上限]间线性插值——越贴脸生成越高、掉得越久、砸得越狠。",
                "应大于等于下限，且建议小于绝对下落上限。")
            .defineInRange("spawnHeightMax", 20, 1, 256);
        下落强度加成 = builder
            .translation("config.puellamagi.calamity.fallingAnvil.fallStrengthBonus")
            .comment(
                "下落速度的强度加成（方块/tick）。强度=0时不给初速、按原版重力自然下落；",
                "强度>0时额外叠加 强度×此值 的向下初速，越近掉得越快、越难躲。",
                "（强度由贴近度经威胁曲线得出，见灾厄配置 halfwayThreat）")
            .defineInRange("fallStrengthBonus", 2.0, 0.0, 20.0);
        绝对下落上限 = builder
            .translation("config.puellamagi.calamity.fallingAnvil.maxFallDistance")
            .comment(
                "铁砧的绝对下落距离上限（方块）。超过此距离仍未落地则强制消失。",
                "纯物理兜底，防止铁砧穿墙掉进虚空无限下落。建议大于生成高度上限。")
            .defineInRange("maxFallDistance", 32, 8, 512);
        破坏方块 = builder
            .translation("config.puellamagi.calamity.fallingAnvil.destroyBlocks")
            .comment(
                "铁砧穿墙时是否破坏沿途方块、落地是否炸出碗状坑。",
                "关闭：纯穿墙，不破坏任何方块（幽灵般穿过）。",
                "开启：穿墙破坏沿途、落地炸碗状坑（需全局总闸 allowBlockDestruction 也开启才生效）。")
            .define("destroyBlocks", false);
        // Closes behavior before trigger opens; without the matching pop, the trigger keys would
        // nest inside behavior and change their paths.
        builder.pop();

        builder.push("trigger");
        最低触发强度 = builder
            .translation("config.puellamagi.calamity.fallingAnvil.minStrength")
            .comment(
                "最低触发强度（0~1）。当前强度低于此值时本灾厄不参与抽取。",
                "越高则越贴脸才会天降铁砧；越低则较远也可能触发。")
            .defineInRange("minStrength", 0.65, 0.0, 1.0);
        启用 = builder
            .translation("config.puellamagi.calamity.fallingAnvil.enabled")
            .comment(
                "是否启用本灾厄。关闭则永不参与抽取、永不发作。",
                "（洗牌袋抽卡下每个灾厄迟早都会轮到，故用开关取代旧的权重数值）")
            .define("enabled", true);
        builder.pop();

        builder.push("damage");
        每格伤害 = builder
            .translation("config.puellamagi.calamity.fallingAnvil.damagePerBlock")
            .comment(
                "每有效下落格造成的基础伤害。基础伤害 = min( floor( (实际下落格数-1) × 此值 ), 上限 )。",
                "命中瞬间按铁砧真实飞行距离计算（掉得越高越疼），复刻原版坠落物手感。",
                "默认 2.0 = 原版铁砧每格伤害。")
            .defineInRange("damagePerBlock", 2.0, 0.0, 100.0);
        坠落伤害上限 = builder
            .translation("config.puellamagi.calamity.fallingAnvil.maxFallDamage")
            .comment(
                "坠落基础伤害的封顶值。无论掉多高，基础伤害不超过此值。",
                "默认 40 = 原版坠落物砸击伤害上限。")
            .defineInRange("maxFallDamage", 40.0, 0.0, 1000.0);
        技能倍率 = builder
            .translation("config.puellamagi.calamity.fallingAnvil.skillMultiplier")
            .comment(
                "技能倍率：把玩家攻击力换算进伤害的固有系数（魔法附加部分）。",
                "完整公式：最终伤害 = 坠落基础伤害(动态) + 动态倍率 × 技能倍率 × 玩家攻击力 × 易损倍率。",
                "动态倍率会乘在它上面放大（贴脸时整体最高放大到动态倍率上限倍）。")
            .defineInRange("skillMultiplier", 3.0, 0.0, 100.0);
        builder.pop();

        // Returns the builder to the root so that build() sees balanced sections.
        builder.pop();
        SPEC = builder.build();
    }

    public static int 获取生成高度下限() { return 生成高度下限.get(); }
    public static int 获取生成高度上限() { return 生成高度上限.get(); }
    public static double 获取下落强度加成() { return 下落强度加成.get(); }
    public static int 获取绝对下落上限() { return 绝对下落上限.get(); }

    public static boolean 是否破坏方块() { return 破坏方块.get(); }

    /**
     * The stored Double is narrowed by floatValue(), so 0.65 is read back as the nearest float.
     */
    public static float 获取最低触发强度() { return 最低触发强度.get().floatValue(); }
    public static boolean 是否启用() { return 启用.get(); }

    public static double 获取每格伤害() { return 每格伤害.get(); }
    public static double 获取坠落伤害上限() { return 坠落伤害上限.get(); }
    public static float 获取技能倍率() { return 技能倍率.get().floatValue(); }
}
