/*
 * Holds the mod's deferred item register under the puellamagi namespace. register attaches it to
 * the mod event bus, so queued entries are created when Forge fires item registration.
 */
package com.v2t.puellamagi.core.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 物品注册表。
 */
public class ModItems {

    public static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(ForgeRegistries.ITEMS, "puellamagi");

    /** 注册到模组事件总线 */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
