/*
 * Defines the general spec with one boolean under general.worldDamage, a global switch that, per
 * its text, overrides each ability's own destruction switch, and exposes its current value through
 * a getter.
 */
package com.v2t.puellamagi.core.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 通用配置 · 跨能力的全局开关（服主总闸，非单能力数值）。
 */
public class u901au7528u914du7f6e {

    public static final ForgeConfigSpec SPEC;

    /**
     * 【允许破坏方块】—— <b>全局总闸</b>。关闭后，<b>任何能力</b>都不会破坏世界方块
     * （无视各能力自身的破坏开关），用于服主统一防熊。
     *
     * <p>默认 {@code true}。
     */
    public static final ForgeConfigSpec.BooleanValue 允许破坏方块;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("general");

        // The full key path is general.worldDamage.allowBlockDestruction, default true; when it is
        // true, destruction still needs the ability's own switch to be on.
        builder.push("worldDamage");
        允许破坏方块 = builder.translation("config.puellamagi.general.worldDamage.allowBlockDestruction")
                .comment("【全局总闸】是否允许任何能力破坏世界方块。",
                        "关闭后，所有能力都不会破坏方块（无视各能力自身的破坏开关），用于服主统一防熊。",
                        "开启后，还需要对应能力自身的破坏开关也开启，才会真正破坏方块。")
                .define("allowBlockDestruction", true);
        builder.pop();

        builder.pop();
        SPEC = builder.build();
    }

    /** 读全局总闸：是否允许任何能力破坏方块。 */
    public static boolean 是否允许破坏方块() {
        return 允许破坏方块.get();
    }
}
