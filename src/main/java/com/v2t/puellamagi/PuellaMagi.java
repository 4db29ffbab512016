package com.v2t.puellamagi;

import com.mojang.logging.LogUtils;
import com.v2t.puellamagi.core.config.ModConfig;
import com.v2t.puellamagi.core.registry.ModEntities;
import com.v2t.puellamagi.core.registry.ModItems;
import com.v2t.puellamagi.core.registry.ModMenuTypes;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * 模组主类
 */
@Mod("puellamagi")
public class PuellaMagi {

    public static final Logger LOGGER = LogUtils.getLogger();

    @SuppressWarnings("removal")
    public PuellaMagi() {
        // Item, menu and entity registries attach to the mod bus; only this instance goes on the
        // game bus, so its handlers receive game events, not lifecycle events.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // 注册配置
        ModConfig.register();

        // 注册物品
        ModItems.register(modBus);

        // 注册菜单
        ModMenuTypes.register(modBus);

        // 注册实体
        ModEntities.register(modBus);

        // 游戏事件总线
        MinecraftForge.EVENT_BUS.register(this);

        LOGGER.info("Puella Magi 模组入口初始化完成");
    }

}
