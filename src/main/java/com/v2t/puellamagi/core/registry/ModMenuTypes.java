/*
 * Holds the mod's deferred menu-type register under the puellamagi namespace. register attaches it
 * to the mod event bus, so queued entries are created when Forge fires menu-type registration.
 */
package com.v2t.puellamagi.core.registry;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 菜单类型注册表。
 */
public class ModMenuTypes {

    public static final DeferredRegister<MenuType<?>> MENUS =
        DeferredRegister.create(ForgeRegistries.MENU_TYPES, "puellamagi");

    /** 注册到模组事件总线 */
    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
