/*
 * Registers every mod config spec with Forge: one CLIENT spec and five COMMON specs, each under
 * its own file name.
 */
package com.v2t.puellamagi.core.config;

import com.v2t.puellamagi.core.config.calamity.u5929u964du94c1u7827u914du7f6e;
import com.v2t.puellamagi.core.config.calamity.u843du96f7u914du7f6e;

import net.minecraftforge.fml.ModLoadingContext;

/**
 * 配置注册入口。
 *
 * <p>客户端配置为 CLIENT，其余为 COMMON；同类配置各用独立文件名，避免 Forge 的配置冲突。
 */
public final class ModConfig {

    private ModConfig() {}

    /** 注册全部配置。 */
    public static void register() {
        ModLoadingContext 上下文 = ModLoadingContext.get();
        // The Forge config type is written in full because this class is itself named ModConfig
        // and hides the Forge one.
        上下文.registerConfig(net.minecraftforge.fml.config.ModConfig.Type.CLIENT, u5ba2u6237u7aefu914du7f6e.SPEC, "puellamagi-client.toml");
        上下文.registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, u901au7528u914du7f6e.SPEC, "puellamagi-common.toml");
        上下文.registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, u707eu5384u914du7f6e.SPEC, "puellamagi-calamity.toml");
        上下文.registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, u5929u964du94c1u7827u914du7f6e.SPEC, "puellamagi-falling-anvil.toml");
        上下文.registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, u843du96f7u914du7f6e.SPEC, "puellamagi-lightning.toml");
        上下文.registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, u641cu8eabu914du7f6e.SPEC, "puellamagi-search.toml");
    }
}
