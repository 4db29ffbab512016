/*
 * Builds a COMMON Forge config spec under a "search" section with three boolean switches, all
 * defaulting to true. Each switch has a static getter that returns its current value. The static
 * block runs at class load, so SPEC and every switch are built before ModConfig registers SPEC.
 */
package com.v2t.puellamagi.core.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 搜身配置 · 搜身总开关与时停下的搜身规则。
 */
public class u641cu8eabu914du7f6e {

    public static final ForgeConfigSpec SPEC;

    /** 是否启用搜身（总开关）。 */
    public static final ForgeConfigSpec.BooleanValue 启用;
    /** 时停时目标能否被搜身。 */
    public static final ForgeConfigSpec.BooleanValue 时停可搜身;
    /** 是否通知被搜身者。 */
    public static final ForgeConfigSpec.BooleanValue 通知被搜身者;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Push and pop group the three keys, so in the file they sit under search.enabled,
        // search.duringTimeStop and search.notifyTarget.
        builder.push("search");
        启用 = builder.translation("config.puellamagi.search.enabled")
                .comment("是否启用搜身。关闭后拒绝一切搜身。")
                .define("enabled", true);
        时停可搜身 = builder.translation("config.puellamagi.search.duringTimeStop")
                .comment("时停中被冻结的玩家能否被完全豁免者搜身。")
                .define("duringTimeStop", true);
        通知被搜身者 = builder.translation("config.puellamagi.search.notifyTarget")
                .comment("视觉豁免的被搜身者是否收到提示。")
                .define("notifyTarget", true);
        builder.pop();
        // Building must come after every define and the pop. Entries defined later would not be
        // part of SPEC.
        SPEC = builder.build();
    }

    public static boolean 是否启用() {
        // Reads the live config value at call time, so edits to the file apply without keeping a
        // copy here.
        return 启用.get();
    }

    public static boolean 时停时可被搜身() {
        return 时停可搜身.get();
    }

    public static boolean 是否通知被搜身者() {
        return 通知被搜身者.get();
    }
}
